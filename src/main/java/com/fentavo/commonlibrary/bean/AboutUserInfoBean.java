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

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
