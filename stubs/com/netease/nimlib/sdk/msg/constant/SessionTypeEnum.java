/*
 * Stand-in for the NIM IM SDK (not available here): the kind of conversation a message belongs to.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team,
    SUPER_TEAM,
    ChatRoom
}
