/*
 * A user offered by quick match: avatar URL and nickname.
 */
package com.fentavo.commonlibrary.bean;

public class AboutUserInfoBean {
    private String headImage;
    private String nickName;

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

}
