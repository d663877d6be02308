/*
 * Stand-in for the Agora RTM SDK (not available here): call-invitation events, given to
 * RtmCallManager.setEventListener. The caller's manager gets the onLocalInvitation* events, the
 * callee's manager the onRemoteInvitation* events.
 */
package io.agora.rtm;

public interface RtmCallEventListener {
    void onLocalInvitationReceivedByPeer(LocalInvitation invitation);

    void onLocalInvitationAccepted(LocalInvitation invitation, String response);

    void onLocalInvitationRefused(LocalInvitation invitation, String response);

    void onLocalInvitationCanceled(LocalInvitation invitation);

    void onLocalInvitationFailure(LocalInvitation invitation, int errorCode);

    void onRemoteInvitationReceived(RemoteInvitation invitation);

    void onRemoteInvitationAccepted(RemoteInvitation invitation);

    void onRemoteInvitationRefused(RemoteInvitation invitation);

    void onRemoteInvitationCanceled(RemoteInvitation invitation);

    void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode);
}
