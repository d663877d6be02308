/*
 * The JSON handed to JumpRouter to open an H5 page: just its URL.
 */
package com.fentavo.commonlibrary.bean;

public class H5UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
