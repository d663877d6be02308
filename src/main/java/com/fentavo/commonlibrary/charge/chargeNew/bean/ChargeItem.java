/*
 * One pay channel row of the top-up page (type 1 Alipay, 2 WeChat, 3 QQ wallet) with its icon.
 */
package com.fentavo.commonlibrary.charge.chargeNew.bean;

public class ChargeItem {
    private final int type;
    private final String title;
    private final int iconRes;

    public ChargeItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
