/*
 * Event: the free-video coupon state for the call screens.
 */
package com.fentavo.commonlibrary.bean;

public class M2G {
    public boolean isFreeVideoEnter;
    public String giftId;

    public M2G(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
