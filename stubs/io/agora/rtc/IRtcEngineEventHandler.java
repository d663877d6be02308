/*
 * Stand-in for the Agora RTC SDK (not available here): the engine's event handler, given to
 * RtcEngine.create. The stand-in engine calls onJoinChannelSuccess, onUserJoined, onUserOffline
 * and onLeaveChannel; the other hooks exist because the tree overrides them.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        /** Users in the channel, this one included. */
        public int users;
    }

    public static class LocalVideoStats {
    }

    public static class RemoteVideoStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
