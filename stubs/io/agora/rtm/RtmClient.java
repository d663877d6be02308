/*
 * Stand-in for the Agora RTM SDK (not available here): in-process signalling. Each client from
 * createInstance logs in under a user id; the process-wide online list answers
 * queryPeersOnlineStatus, and call invitations (getRtmCallManager) reach the client logged in
 * under the target id. A second login under
 * a taken id ends the older one (REMOTE_LOGIN). Answers and events are posted to the main
 * looper, as the SDK answers asynchronously: a Robolectric test idles the main looper to see
 * them. A client made for another Application (an earlier Robolectric test) is forgotten.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtm.RtmStatusCode.ConnectionChangeReason;
import io.agora.rtm.RtmStatusCode.ConnectionState;
import io.agora.rtm.RtmStatusCode.LoginError;
import io.agora.rtm.RtmStatusCode.LogoutError;
import io.agora.rtm.RtmStatusCode.QueryPeersOnlineStatusError;
import io.agora.rtm.RtmStatusCode.RenewTokenError;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    static final Object LOCK = new Object();
    /** User id -> the client logged in under it. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static Object sApplication;

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        Object app = context == null ? null : context.getApplicationContext();
        synchronized (LOCK) {
            if (app != null && app != sApplication) {
                sApplication = app;
                ONLINE.clear();
            }
        }
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient replaced;
        synchronized (LOCK) {
            if (userId == null || userId.trim().isEmpty()) {
                fail(callback, LoginError.LOGIN_ERR_INVALID_ARGUMENT, "empty user id");
                return;
            }
            if (this.userId != null) {
                fail(callback, LoginError.LOGIN_ERR_ALREADY_LOGIN, "already logged in");
                return;
            }
            replaced = ONLINE.put(userId, this);
            this.userId = userId;
        }
        if (replaced != null) {
            replaced.dropLogin(ConnectionState.CONNECTION_STATE_ABORTED,
                    ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        connectionChanged(ConnectionState.CONNECTION_STATE_CONNECTING,
                ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
        connectionChanged(ConnectionState.CONNECTION_STATE_CONNECTED,
                ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId() == null) {
            fail(callback, LogoutError.LOGOUT_ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        dropLogin(ConnectionState.CONNECTION_STATE_DISCONNECTED,
                ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback, null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId() == null) {
            fail(callback, RenewTokenError.RENEW_TOKEN_ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        succeed(callback, null);
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Map<String, Boolean> status = new HashMap<>();
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, QueryPeersOnlineStatusError.QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN,
                        "not logged in");
                return;
            }
            for (String peerId : peerIds) {
                status.put(peerId, ONLINE.containsKey(peerId));
            }
        }
        succeed(callback, status);
    }

    String userId() {
        synchronized (LOCK) {
            return userId;
        }
    }

    /** Takes this client offline: fails its pending invitations, tells its listener. */
    private void dropLogin(int state, int reason) {
        synchronized (LOCK) {
            if (userId != null && ONLINE.get(userId) == this) {
                ONLINE.remove(userId);
            }
            userId = null;
        }
        callManager.endAll();
        if (state != 0) {
            connectionChanged(state, reason);
        }
    }

    private void connectionChanged(int state, int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    static <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }
}
