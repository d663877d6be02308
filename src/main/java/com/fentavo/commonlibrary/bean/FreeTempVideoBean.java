/*
 * Event: a free-trial video state, relayed by the main screen as SubVideoBean.
 */
package com.fentavo.commonlibrary.bean;

public class FreeTempVideoBean {
    public boolean isFreeVideoEnter;
    public String giftId;
}
