/*
 * One banner of the mine tab: image URL and the link opened on a tap.
 */
package com.fentavo.commonlibrary.bean;

public class BannerBean {
    private String url;
    private String img_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

}
