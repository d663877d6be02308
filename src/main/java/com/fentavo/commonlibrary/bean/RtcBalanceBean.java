/*
 * Event: a call tick failed with this code (44002 balance, 44001 real name, 44000 video
 * certification) and message.
 */
package com.fentavo.commonlibrary.bean;

public class RtcBalanceBean {
    public int code;
    public String msg;

    public RtcBalanceBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
