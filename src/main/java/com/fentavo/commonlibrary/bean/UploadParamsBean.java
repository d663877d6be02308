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

    public String getFinalUrl() {
        return finalUrl;
    }

}
