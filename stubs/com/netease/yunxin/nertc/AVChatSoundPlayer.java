/*
 * Stand-in for the NetEase NERTC call sound player (not available here): plays nothing.
 */
package com.netease.yunxin.nertc;

public class AVChatSoundPlayer {

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void stop() {
    }
}
