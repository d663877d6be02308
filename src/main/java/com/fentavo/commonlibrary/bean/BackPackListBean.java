/*
 * One item of the user's backpack (e.g. the "shipinquan" video coupon): identifier, count and
 * whether a video card is in use.
 */
package com.fentavo.commonlibrary.bean;

public class BackPackListBean {
    private String identifier;
    private int num;
    private int useVideoCard;

    public String getIdentifier() {
        return identifier;
    }

    public int getNum() {
        return num;
    }

    public int getUseVideoCard() {
        return useVideoCard;
    }

}
