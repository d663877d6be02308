/*
 * Stand-in for the NIM IM SDK (not available here): where a message stands. Sent ones go from
 * sending to success (or fail); received ones are unread until their session is read.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    read,
    unread
}
