/*
 * One report reason.
 */
package com.fentavo.commonlibrary.bean;

public class ReportBean {
    /**
     * This is the reason text, with a getter and no setter.
     */
    private String content;

    public String getContent() {
        return content;
    }

}
