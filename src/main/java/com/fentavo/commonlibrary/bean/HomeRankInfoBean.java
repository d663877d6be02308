/*
 * One entry of the home rank strip: the user's avatar URL.
 */
package com.fentavo.commonlibrary.bean;

public class HomeRankInfoBean {
    private String headImage;

    public String getHeadImage() {
        return headImage;
    }

}
