/*
 * Stand-in for the NIM IM SDK (not available here): whether this account sent (Out) or received
 * (In) a message.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
