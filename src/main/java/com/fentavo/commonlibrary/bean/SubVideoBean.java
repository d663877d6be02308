/*
 * Event: the free-trial video state, relayed from FreeTempVideoBean.
 */
package com.fentavo.commonlibrary.bean;

public class SubVideoBean {
    public boolean isFreeVideoEnter;
    public String giftId;

    public SubVideoBean(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
