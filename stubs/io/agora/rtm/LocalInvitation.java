/*
 * Stand-in for the Agora RTM SDK (not available here): a call invitation as the caller holds it,
 * made by RtmCallManager.createLocalInvitation. The callee's answer text lands in getResponse().
 */
package io.agora.rtm;

public class LocalInvitation {
    final RtmCallManager caller;
    private final String calleeId;
    private String content;
    private String channelId;
    String response = "";
    int state = RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_IDLE;
    /** The callee's copy, set once the invitation reached a logged-in callee. */
    RemoteInvitation remote;

    LocalInvitation(RtmCallManager caller, String calleeId) {
        this.caller = caller;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }
}
