/*
 * Stand-in for the Agora RTM SDK (not available here): client events. This stand-in reports
 * connection changes (login, logout, kicked by a login elsewhere) and peer messages; the other
 * callbacks exist because the tree implements them.
 */
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onImageMessageReceivedFromPeer(RtmImageMessage imageMessage, String peerId);

    void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId);

    void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
