/*
 * A quick-match answer: the user the server paired with.
 */
package com.fentavo.commonlibrary.bean;

public class QuickMatchBean {
    private String nickName;
    private String headImage;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

}
