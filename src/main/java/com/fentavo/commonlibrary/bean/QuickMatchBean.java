/*
 * A quick-match answer: the user the server paired with.
 */
package com.fentavo.commonlibrary.bean;

public class QuickMatchBean {
    private int uid;
    private String nickName;
    private String headImage;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

}
