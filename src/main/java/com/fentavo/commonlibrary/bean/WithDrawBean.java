/*
 * The withdraw page: the cash that can be withdrawn, the smallest amount allowed and the
 * Alipay account last used; the same shape comes back after a withdrawal.
 */
package com.fentavo.commonlibrary.bean;

public class WithDrawBean {
    private String cash;
    private int minMoney;
    private String account;
    private String realName;

    public String getCash() {
        return cash;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public String getAccount() {
        return account;
    }

    public String getRealName() {
        return realName;
    }

}
