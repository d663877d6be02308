/*
 * A quick-match answer: the user the server paired with, and the match type (208 video, 207
 * voice, 199 friend).
 */
package com.fentavo.commonlibrary.bean;

public class QuickMatchBean {
    private int uid;
    private String nickName;
    private String headImage;
    private int type;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
