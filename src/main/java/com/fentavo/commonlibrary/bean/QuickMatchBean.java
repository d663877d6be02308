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

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

}
