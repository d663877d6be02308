/*
 * Whether the user opened the current one-to-one chat from their side (e.g. "视频聊天" on a
 * profile) rather than by answering a message; the chat screen reads it.
 */
package com.fentavo.commonlibrary;

public class P2PSessionState {
    private static final P2PSessionState INSTANCE = new P2PSessionState();

    private volatile boolean selfStarted;

    public static P2PSessionState getInstance() {
        return INSTANCE;
    }

    public void setSelfStarted(boolean selfStarted) {
        this.selfStarted = selfStarted;
    }

    public boolean isSelfStarted() {
        return selfStarted;
    }
}
