/*
 * One pay channel of the recharge sheet (type, title, icon): the wallet's PayTypeItem under the
 * name the commonlibrary screens use.
 */
package com.fentavo.commonlibrary.charge.chargeNew.bean;

import com.fentavo.interevent.bean.PayTypeItem;

public class ChargeItem extends PayTypeItem {
    public ChargeItem(int type, String title, int iconRes) {
        super(type, title, iconRes);
    }
}
