/*
 * One row of the cached message list: who, the last message and when.
 */
package com.fentavo.commonlibrary.bean;

public class MessageModel {
    public String account;
    public String content;
    public long time;
}
