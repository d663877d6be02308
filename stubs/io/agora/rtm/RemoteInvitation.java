/*
 * Stand-in for the Agora RTM SDK (not available here): a call invitation as the callee receives
 * it. setResponse before accepting or refusing sets the text the caller is given.
 */
package io.agora.rtm;

public class RemoteInvitation {
    final LocalInvitation local;
    final RtmCallManager callee;
    private final String callerId;
    private final String content;
    private final String channelId;
    private String response = "";
    int state = RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_INVITATION_RECEIVED;

    RemoteInvitation(LocalInvitation local, RtmCallManager callee, String callerId) {
        this.local = local;
        this.callee = callee;
        this.callerId = callerId;
        this.content = local.getContent();
        this.channelId = local.getChannelId();
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }
}
