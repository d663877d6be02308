/*
 * Stand-in for the NIM IM SDK (not available here): the kind of a call.
 */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelType {
    AUDIO(1),
    VIDEO(2);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
