/*
 * Event: the WeChat Pay result; fromFlag 1 means the payment failed.
 */
package com.fentavo.commonlibrary.bean;

public class WxEvent {
    public int fromFlag;
}
