/*
 * Stand-in for the NetEase NERTC call sound player (not available here): plays nothing, keeps
 * the tone asked for until stop().
 */
package com.netease.yunxin.nertc;

public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    private RingerTypeEnum playing;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        playing = type;
    }

    public synchronized void stop() {
        playing = null;
    }

    /** The tone last asked for, or null once stopped. */
    public synchronized RingerTypeEnum getPlaying() {
        return playing;
    }
}
