/*
 * Where to upload a file: the signed PUT URL and the final public URL.
 */
package com.fentavo.commonlibrary.bean;

public class UploadParamsBean {
    private String signURL;
    private String finalUrl;

    public String getSignURL() {
        return signURL;
    }

    public void setSignURL(String signURL) {
        this.signURL = signURL;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }
}
