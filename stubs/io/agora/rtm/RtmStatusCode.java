/*
 * Stand-in for the Agora RTM SDK (not available here): the status codes this stand-in reports,
 * under the SDK's group and constant names (RtmUtils switches on the login codes as literals).
 */
package io.agora.rtm;

/**
 * Each group here holds only some of the SDK's constants under the same names; the SDK defines
 * more, such as a reconnecting connection state, which has no constant in this stub.
 */
public class RtmStatusCode {

    public interface LoginError {
        int LOGIN_ERR_INVALID_ARGUMENT = 3;
        int LOGIN_ERR_ALREADY_LOGIN = 8;
    }

    public interface LogoutError {
        int LOGOUT_ERR_USER_NOT_LOGGED_IN = 102;
    }

    public interface RenewTokenError {
        int RENEW_TOKEN_ERR_USER_NOT_LOGGED_IN = 102;
    }

    public interface QueryPeersOnlineStatusError {
        int QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN = 102;
    }

    public interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTING = 2;
        int CONNECTION_STATE_CONNECTED = 3;
        int CONNECTION_STATE_ABORTED = 5;
    }

    public interface ConnectionChangeReason {
        int CONNECTION_CHANGE_REASON_LOGIN = 1;
        int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        int CONNECTION_CHANGE_REASON_LOGOUT = 6;
        int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;
    }

    public interface InvitationApiCallError {
        int INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 1;
        int INVITATION_API_CALL_ERR_NOT_STARTED = 2;
        int INVITATION_API_CALL_ERR_ALREADY_END = 3;
        int INVITATION_API_CALL_ERR_ALREADY_ACCEPT = 4;
        int INVITATION_API_CALL_ERR_ALREADY_SENT = 5;
    }

    public interface LocalInvitationError {
        int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
        int LOCAL_INVITATION_ERR_PEER_NO_RESPONSE = 2;
        int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    }

    public interface RemoteInvitationError {
        int REMOTE_INVITATION_ERR_PEER_OFFLINE = 1;
        int REMOTE_INVITATION_ERR_INVITATION_EXPIRE = 3;
    }

    public interface LocalInvitationState {
        int LOCAL_INVITATION_STATE_IDLE = 0;
        int LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE = 2;
        int LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE = 3;
        int LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE = 4;
        int LOCAL_INVITATION_STATE_CANCELED = 5;
        int LOCAL_INVITATION_STATE_FAILURE = 6;
    }

    public interface RemoteInvitationState {
        int REMOTE_INVITATION_STATE_INVITATION_RECEIVED = 1;
        int REMOTE_INVITATION_STATE_REFUSED = 3;
        int REMOTE_INVITATION_STATE_ACCEPTED = 4;
        int REMOTE_INVITATION_STATE_CANCELED = 5;
        int REMOTE_INVITATION_STATE_FAILURE = 6;
    }
}
