/*
 * Stand-in for the Agora RTM SDK (not available here): the call-invitation half of an RtmClient.
 * sendLocalInvitation hands the invitation to the manager of the client logged in under the
 * callee id (in this process); accept/refuse/cancel end it on both sides, and an invitation nobody
 * answers fails after 60 s. ResultCallback answers the request itself; the outcome reaches each
 * side's RtmCallEventListener. All of it is delivered on the main looper.
 */
package io.agora.rtm;

import io.agora.rtm.RtmStatusCode.InvitationApiCallError;
import io.agora.rtm.RtmStatusCode.LocalInvitationError;
import io.agora.rtm.RtmStatusCode.LocalInvitationState;
import io.agora.rtm.RtmStatusCode.RemoteInvitationError;
import io.agora.rtm.RtmStatusCode.RemoteInvitationState;

import java.util.ArrayList;
import java.util.List;

public class RtmCallManager {
    private static final long INVITATION_TIMEOUT_MS = 60_000;

    private final RtmClient client;
    private volatile RtmCallEventListener listener;
    /** Invitations in flight (guarded by RtmClient.LOCK). */
    private final List<LocalInvitation> sent = new ArrayList<>();
    private final List<RemoteInvitation> received = new ArrayList<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        int apiError = 0;
        int failure = 0;
        RemoteInvitation remote = null;
        synchronized (RtmClient.LOCK) {
            if (invitation == null || invitation.caller != this) {
                apiError = InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
            } else if (invitation.state != LocalInvitationState.LOCAL_INVITATION_STATE_IDLE) {
                apiError = InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_SENT;
            } else if (client.userId() == null) {
                failure = LocalInvitationError.LOCAL_INVITATION_ERR_NOT_LOGGEDIN;
            } else {
                // Only a client logged in within this same process can be reached here, unlike the
                // Agora RTM SDK, which routes invitations through its servers to a peer on any
                // device.
                RtmClient peer = RtmClient.ONLINE.get(invitation.getCalleeId());
                if (peer == null) {
                    failure = LocalInvitationError.LOCAL_INVITATION_ERR_PEER_OFFLINE;
                } else {
                    remote = new RemoteInvitation(invitation, peer.getRtmCallManager(), client.userId());
                    invitation.remote = remote;
                    invitation.state = LocalInvitationState.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
                    sent.add(invitation);
                    remote.callee.received.add(remote);
                }
            }
        }
        if (apiError != 0) {
            RtmClient.fail(callback, apiError, "invitation not sendable");
            return;
        }
        RtmClient.succeed(callback, null);
        if (failure != 0) {
            synchronized (RtmClient.LOCK) {
                invitation.state = LocalInvitationState.LOCAL_INVITATION_STATE_FAILURE;
            }
            final int code = failure;
            callerEvent(invitation, l -> l.onLocalInvitationFailure(invitation, code));
            return;
        }
        final RemoteInvitation delivered = remote;
        callerEvent(invitation, l -> l.onLocalInvitationReceivedByPeer(invitation));
        calleeEvent(delivered, l -> l.onRemoteInvitationReceived(delivered));
        RtmClient.postDelayed(() -> {
            if (end(invitation, LocalInvitationState.LOCAL_INVITATION_STATE_FAILURE,
                    RemoteInvitationState.REMOTE_INVITATION_STATE_FAILURE)) {
                callerEvent(invitation, l -> l.onLocalInvitationFailure(invitation,
                        LocalInvitationError.LOCAL_INVITATION_ERR_PEER_NO_RESPONSE));
                calleeEvent(delivered, l -> l.onRemoteInvitationFailure(delivered,
                        RemoteInvitationError.REMOTE_INVITATION_ERR_INVITATION_EXPIRE));
            }
        }, INVITATION_TIMEOUT_MS);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        int error = 0;
        synchronized (RtmClient.LOCK) {
            if (invitation == null || invitation.caller != this) {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
            } else if (invitation.state == LocalInvitationState.LOCAL_INVITATION_STATE_IDLE) {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_NOT_STARTED;
            } else if (!end(invitation, LocalInvitationState.LOCAL_INVITATION_STATE_CANCELED,
                    RemoteInvitationState.REMOTE_INVITATION_STATE_CANCELED)) {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_END;
            }
        }
        if (error != 0) {
            RtmClient.fail(callback, error, "invitation not pending");
            return;
        }
        RtmClient.succeed(callback, null);
        RemoteInvitation remote = invitation.remote;
        callerEvent(invitation, l -> l.onLocalInvitationCanceled(invitation));
        calleeEvent(remote, l -> l.onRemoteInvitationCanceled(remote));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation, callback, RemoteInvitationState.REMOTE_INVITATION_STATE_ACCEPTED,
                LocalInvitationState.LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE)) {
            LocalInvitation local = invitation.local;
            String response = local.response;
            callerEvent(local, l -> l.onLocalInvitationAccepted(local, response));
            calleeEvent(invitation, l -> l.onRemoteInvitationAccepted(invitation));
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (answer(invitation, callback, RemoteInvitationState.REMOTE_INVITATION_STATE_REFUSED,
                LocalInvitationState.LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE)) {
            LocalInvitation local = invitation.local;
            String response = local.response;
            callerEvent(local, l -> l.onLocalInvitationRefused(local, response));
            calleeEvent(invitation, l -> l.onRemoteInvitationRefused(invitation));
        }
    }

    /** Ends a received invitation with the callee's answer; false (and callback failed) if it cannot. */
    private boolean answer(RemoteInvitation invitation, ResultCallback<Void> callback,
                           int remoteState, int localState) {
        int error = 0;
        synchronized (RtmClient.LOCK) {
            if (invitation == null || invitation.callee != this) {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
            } else if (invitation.state == RemoteInvitationState.REMOTE_INVITATION_STATE_ACCEPTED) {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_ACCEPT;
            } else if (end(invitation.local, localState, remoteState)) {
                invitation.local.response = invitation.getResponse();
            } else {
                error = InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_END;
            }
        }
        if (error != 0) {
            RtmClient.fail(callback, error, "invitation not pending");
            return false;
        }
        RtmClient.succeed(callback, null);
        return true;
    }

    /** Moves a pending invitation (both copies) to its final states; false if it had already ended. */
    private static boolean end(LocalInvitation local, int localState, int remoteState) {
        synchronized (RtmClient.LOCK) {
            if (local.state != LocalInvitationState.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE) {
                return false;
            }
            local.state = localState;
            local.remote.state = remoteState;
            local.caller.sent.remove(local);
            local.remote.callee.received.remove(local.remote);
            return true;
        }
    }

    /** The client logged out: its pending invitations fail for the peer, who sees it go offline. */
    void endAll() {
        List<LocalInvitation> mine;
        List<RemoteInvitation> theirs;
        synchronized (RtmClient.LOCK) {
            mine = new ArrayList<>(sent);
            theirs = new ArrayList<>(received);
        }
        for (LocalInvitation local : mine) {
            if (end(local, LocalInvitationState.LOCAL_INVITATION_STATE_FAILURE,
                    RemoteInvitationState.REMOTE_INVITATION_STATE_FAILURE)) {
                RemoteInvitation remote = local.remote;
                calleeEvent(remote, l -> l.onRemoteInvitationFailure(remote,
                        RemoteInvitationError.REMOTE_INVITATION_ERR_PEER_OFFLINE));
            }
        }
        for (RemoteInvitation remote : theirs) {
            LocalInvitation local = remote.local;
            if (end(local, LocalInvitationState.LOCAL_INVITATION_STATE_FAILURE,
                    RemoteInvitationState.REMOTE_INVITATION_STATE_FAILURE)) {
                callerEvent(local, l -> l.onLocalInvitationFailure(local,
                        LocalInvitationError.LOCAL_INVITATION_ERR_PEER_OFFLINE));
            }
        }
    }

    private interface Event {
        void deliver(RtmCallEventListener listener);
    }

    private static void callerEvent(LocalInvitation invitation, Event event) {
        deliver(invitation.caller, event);
    }

    private static void calleeEvent(RemoteInvitation invitation, Event event) {
        deliver(invitation.callee, event);
    }

    /**
     * Listener events run on the main looper in this stub, whereas the RTM SDK calls its listeners
     * on its own thread, so listener code that touches views works here but not always with the
     * SDK.
     */
    private static void deliver(RtmCallManager manager, Event event) {
        RtmClient.post(() -> {
            RtmCallEventListener l = manager.listener;
            if (l != null) {
                event.deliver(l);
            }
        });
    }
}
