/*
 * Event: a free-video coupon state, relayed by the main screen as M2G.
 */
package com.fentavo.commonlibrary.bean;

public class FreeVideoBean {
    public boolean isFreeVideoEnter;
    public String giftId;
}
