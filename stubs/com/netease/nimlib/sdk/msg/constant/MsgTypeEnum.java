/*
 * Stand-in for the NIM IM SDK (not available here): the kind of a message, with its number.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(0),
    image(1),
    audio(2),
    video(3),
    tip(10),
    nrtc_netcall(12),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
