/*
 * Bridges the Agora RTC engine and RTM signalling callbacks into the app. Each event updates the
 * shared CallStateManager flags and is passed only to the most recently registered IEventListener.
 * An incoming invitation starts a chain of asynchronous requests: caller details, then IM call
 * info, then the theme. The theme's call style decides whether a high-priority notification plus
 * CallActivity or a floating top window announces the call. The fields mInvitingPeerId,
 * incomingCallNotification, callWindowsFloatActivity and topWindowUtil carry state from that path
 * to the later accept, refuse, cancel and failure callbacks, which clear the caller id, cancel the
 * notification and post UI teardown through mHandler.
 */
package io.agora.openduo.agora;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.activities.CallWindowsFloatActivity;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.openduo.utils.RtmUtils;
import io.agora.openduo.utils.TopBlackWindowUtils;
import io.agora.openduo.utils.WindowUtils;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is at once the RTC engine handler and the RTM client and call listener, so every
 * callback below reads and writes the same fields.
 */
public class EngineEventListener extends IRtcEngineEventHandler
        implements RtmCallEventListener, RtmClientListener {
    private static final String TAG = EngineEventListener.class.getSimpleName();

    /**
     * Serves as the notification id for notify and cancel and as the PendingIntent request code,
     * so each new incoming-call notification replaces the previous one instead of stacking.
     */
    private static final int INCOMING_CALL_NOTIFY_ID = 0x0401;

    /**
     * Order matters: every forwarding method hands the event only to the last element. The newest
     * registered listener receives callbacks, and earlier ones get nothing until it is removed.
     */
    private List<IEventListener> mListeners = new ArrayList<>();

    /**
     * Set whenever an incoming-call notification is built and never cleared in this class.
     * cancelNotification uses it only to tell whether any notification has been built.
     */
    private Notification incomingCallNotification;

    /**
     * Caller id of the incoming invitation being handled. openPage fills it only when it is null,
     * and every terminal call callback resets it. onRemoteInvitationCanceled acts only on
     * invitations from this caller.
     */
    private String mInvitingPeerId = null;

    /**
     * Float-window call screen, created anew for each incoming call when the theme picks the
     * custom style. The accept path and handler message 1 read it later.
     */
    private CallWindowsFloatActivity callWindowsFloatActivity;
    /**
     * Top window built in setFloatWindows. The refusal, cancel, failure and jump paths dismiss it
     * through message 1, but only after checking that it is non-null and showing.
     */
    private TopBlackWindowUtils topWindowUtil;
    private WindowUtils windowUtils ;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * teardown posted from any callback runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 这里可以进行UI操作
            switch (msg.what) {
                case 1://关闭弹窗
                    // There is no null check here because every sender posts what 1 only after
                    // seeing topWindowUtil non-null and showing.
                    topWindowUtil.dismiss();
                    if(callWindowsFloatActivity != null){
                        callWindowsFloatActivity.stopRinging();
                    }
                    break;
                case 2://关闭响铃
                    try {
                        // Stops the shared ringer held by CallStateManager. Any exception is
                        // printed and swallowed so the handler keeps working.
                        CallStateManager.getInstance().getCallRinger().stopRinging(true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Fetched once at construction from the app-wide BaseApp instance, then reused for notify,
     * cancel and channel creation.
     */
    private NotificationManager notificationManager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * A listener already present is ignored, so registering twice does not move it to the end of
     * the list.
     */
    public void registerEventListener(IEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removing the newest listener makes the one registered before it the target of forwarded
     * events again.
     */
    public void removeEventListener(IEventListener listener) {
        mListeners.remove(listener);
    }

    /**************************** RtcEngine event ****************************/
    /* The following functions are implementation of RtcEngine event */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Forwards to the newest listener only, then marks the call active whether or not any
        // listener existed.
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onJoinChannelSuccess(channel, uid, elapsed);
        }
        CallStateManager.getInstance().setInCall(true);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // Rejoin and leave only update the in-call flag; no listener is told about them.
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        CallStateManager.getInstance().setInCall(true);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onUserJoined(uid, elapsed);
        }
        CallStateManager.getInstance().setInCall(true);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        CallStateManager.getInstance().setInCall(false);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // If no listener is left to handle the remote user going offline, an open call page is
        // finished directly. In both cases the call is marked over afterwards.
        CallStateManager callStateManager = CallStateManager.getInstance();
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onUserOffline(uid, reason);
        } else if(callStateManager.isCallPageOpen()){
            ActivityStack.finishAgoraCallPage();
        }
        callStateManager.setInCall(false);
    }

    /**
     * These statistics and quality callbacks only defer to the base handler and are never
     * forwarded to listeners.
     */
    @Override
    public void onRtcStats(RtcStats stats) {
        super.onRtcStats(stats);
    }

    @Override
    public void onLastmileQuality(int quality) {
        super.onLastmileQuality(quality);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onConnectionStateChanged(state, reason);
        }
        // For connection-change reason 8 or 9, the RTM client is initialised again with the
        // application instance. Other reasons are only forwarded.
        if (reason == 8 || reason == 9) {
            RtmUtils.initAgoraRtm(BaseApp.getInstance());
        }
    }

    @Override
    public void onTokenExpired() {
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onTokenExpired();
        }
    }

    /**************************** RtmClient event ****************************/
    /* The following functions are implementation of RtmClient event */
    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        // The online-status map goes to the newest listener unchanged.
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onPeersOnlineStatusChanged(map);
        }
    }

    /**************************** RtmCall event ****************************/
    /* The following functions are implementation of RtmCall event */
    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        // The peer has received the outgoing invitation. The call is marked active, and any
        // incoming caller id and notification are dropped, so a later incoming cancel cannot match
        // a stale caller.
        CallStateManager.getInstance().setInCall(true);

        mInvitingPeerId = null;

        cancelNotification();

        // The listener method has a different name, onLocalInvitationReceived, from this callback.
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onLocalInvitationReceived(invitation);
        }
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String accountInfo) {
        // An accepted outgoing call sets both the in-call and accepted flags. The refused,
        // canceled and failed callbacks below clear in-call instead.
        CallStateManager.getInstance().setInCall(true);
        CallStateManager.getInstance().setCallAccepted(true);
        mInvitingPeerId = null;

        cancelNotification();

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onLocalInvitationAccepted(invitation, accountInfo);
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String accountInfo) {
        CallStateManager.getInstance().setInCall(false);

        mInvitingPeerId = null;

        cancelNotification();

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onLocalInvitationRefused(invitation, accountInfo);
        }
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        CallStateManager.getInstance().setInCall(false);
        mInvitingPeerId = null;

        cancelNotification();

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onLocalInvitationCanceled(invitation);
        }
    }


    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        // Every terminal outgoing-invitation callback keeps the same order: state flag, clear the
        // caller id, cancel the notification, then forward.
        CallStateManager.getInstance().setInCall(false);

        mInvitingPeerId = null;

        cancelNotification();

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onLocalInvitationFailure(invitation, errorCode);
        }
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Incoming invitations are dropped entirely when calls are disabled or a call page is
        // already open. In the background the invitation still goes on, but it is flagged as a
        // background call first.
        if (!CallStateManager.getInstance().isCallEnabled()) {
            return;
        }
        if (CallStateManager.getInstance().isCallPageOpen()) {
            return;
        } else if (AppForegroundWatcherCompat.isBackground()) {
            CallStateManager.getInstance().setInBackgroundCall(true);
        }
        openPage(invitation);

    }

    /**
     * Any exception thrown while starting the incoming-call flow is swallowed, and the flow simply
     * stops.
     */
    public void openPage(RemoteInvitation invitation) {
        try {
            // Keeps the first caller if one is already being handled. acceptInvitationStep2 goes
            // on only while the invitation's caller still matches this stored id.
            if (mInvitingPeerId == null) {
                mInvitingPeerId = invitation.getCallerId();
            }
            int size = mListeners.size();
            if (size > 0) {
                mListeners.get(size - 1).onRemoteInvitationReceived(invitation);
            }
            OpenDuoApplication application = (OpenDuoApplication) OpenDuoApplication.getInstance();
            // The invitation is stored on the application's global state before the asynchronous
            // lookups start.
            application.global().setRemoteInvitation(invitation);
            // Passes the activity on top at this moment. The float-window path later casts this
            // context to Activity.
            acceptInvitationStep1(ActivityStack.getCurrentActivity(), invitation);
        }catch (Exception e){

        }
    }

    private void acceptInvitationStep1(final Context context, final RemoteInvitation remoteInvitation) {
        // Step 1 looks up the caller's profile and builds a UserModel from the nickname, the uid
        // converted with String.valueOf and the head image. On failure nothing happens: no call UI
        // appears, and mInvitingPeerId stays set until a later call callback clears it.
        final String accId = remoteInvitation.getCallerId();
        ApiRequest request = new ApiRequest();
        request.getUserDetails(accId, new ApiCallbacks.ResultCallback2<UserDetailsBean>() {
            @Override
            public void successCallback(UserDetailsBean t) {
                final UserModel userInfo = new UserModel(t.getNickName(), String.valueOf(t.getUid()), t.getHeadImage());
                acceptInvitationStep2(context, remoteInvitation, userInfo);
            }

            @Override
            public void failureCallback(String errorMessage, int errorCode) {

            }
        });
    }

    private void acceptInvitationStep2(final Context context, final RemoteInvitation remoteInvitation, final UserModel userInfo) {
        ApiRequest apiRequest = new ApiRequest();
        // The call kind comes from the invitation content through RtcUtils.isVideo. It maps to the
        // API's video or audio type, which drives both the info request and the float window's
        // accept type.
        final boolean isVideo = RtcUtils.isVideo(remoteInvitation.getContent());
        final int msgType = isVideo ? ApiRequest.VIDEO_TYPE : ApiRequest.AUDIO_TYPE;
        // Step 2 asks the server for call info. Success and most failures both continue to a theme
        // lookup, whose callStyle chooses the UI.
        if (!remoteInvitation.getCallerId().equals(mInvitingPeerId)) {
            return;
        }
        apiRequest.requestAvInfo(remoteInvitation.getCallerId(), msgType, false, new ApiCallbacks.ResultCallback2<ImAvInfoBean>() {
            @Override
            public void successCallback(ImAvInfoBean imAvInfoBean) {
                // The call is marked active as soon as the info arrives, before any UI is shown.
                CallStateManager.getInstance().setInCall(true);
                // On Android 10 and later, the UI is shown only if the app is in the foreground
                // when the theme response arrives. Below that, it is shown regardless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    new ApiRequest().getTheme(new ApiCallbacks.ResultCallback2<ThemeBean>() {
                        @Override
                        public void successCallback(ThemeBean t) {
                            try {
                                if (t != null) {
                                    // callStyle 0, like a null theme, takes the system-style path:
                                    // build and post the full-screen notification, then start
                                    // CallActivity as callee directly.
                                    if (t.getCallStyle() == 0) {//使用原生挂音视频电话
                                        if(!AppForegroundWatcherCompat.isBackground()){
                                            buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                            // notify with the fixed id replaces any incoming-call
                                            // notification that is still posted.
                                            notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                            CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        }
                                    } else { //使用我们自己的主题悬浮框
                                        if(!AppForegroundWatcherCompat.isBackground()){
                                            // Any other callStyle builds a fresh float screen and
                                            // fills it with the call data and mode 1.
                                            // setFloatWindows then shows it. The new instance
                                            // replaces the field that the accept and dismiss paths
                                            // read.
                                            callWindowsFloatActivity = new CallWindowsFloatActivity();

                                            callWindowsFloatActivity.setDataDeal(context, remoteInvitation, remoteInvitation.getContent(), userInfo, imAvInfoBean, 1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);

                                            setFloatWindows(context, remoteInvitation.getContent(), msgType, userInfo, callWindowsFloatActivity);
                                        }
                                    }
                                } else {//使用原生挂音视频电话
                                    if(!AppForegroundWatcherCompat.isBackground()){
                                        buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                        CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failureCallback(String errorMessage, int errorCode) {
                            // A failed theme lookup only shows the error text. No call UI appears,
                            // even though the in-call flag is already set.
                            ToastUtil.s(context,""+errorMessage);
                        }
                    });
                }else{
                    // Same choice as the branch above, without any foreground check.
                    new ApiRequest().getTheme(new ApiCallbacks.ResultCallback2<ThemeBean>() {
                        @Override
                        public void successCallback(ThemeBean t) {
                            try {
                                if (t != null) {
                                    if (t.getCallStyle() == 0) {//使用原生挂音视频电话
                                        buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                        CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                    } else { //使用我们自己的主题悬浮框
                                        callWindowsFloatActivity = new CallWindowsFloatActivity();

                                        callWindowsFloatActivity.setDataDeal(context, remoteInvitation, remoteInvitation.getContent(), userInfo, imAvInfoBean, 1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);

                                        setFloatWindows(context, remoteInvitation.getContent(), msgType, userInfo, callWindowsFloatActivity);
                                    }
                                } else {//使用原生挂音视频电话
                                    buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                    notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                    CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failureCallback(String errorMessage, int errorCode) {
                            ToastUtil.s(context,""+errorMessage);
                        }
                    });
                }


            }

            @Override
            public void failureCallback(String errorMessage, int errorCode) {
                // A verification failure ends the flow silently. Any other error still shows the
                // call, with an empty ImAvInfoBean whose message is an empty string in place of
                // the server's info.
                if(errorCode == AppConstants.codeVerifyFailed){
                    return;
                }else{
                    CallStateManager.getInstance().setInCall(true);
                    ImAvInfoBean imAvInfoBean1 = new ImAvInfoBean();
                    imAvInfoBean1.setMsg("");
                    // The foreground re-check applies only when the device runs Android 10+ and
                    // the app is in the background at this moment. Even then, the UI appears if
                    // the app has returned to the foreground by the time the theme arrives.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&AppForegroundWatcherCompat.isBackground()){
                        new ApiRequest().getTheme(new ApiCallbacks.ResultCallback2<ThemeBean>() {
                            @Override
                            public void successCallback(ThemeBean t) {
                                try {
                                    if (t != null) {
                                        if (t.getCallStyle() == 0) {//使用原生挂音视频电话
                                            if(!AppForegroundWatcherCompat.isBackground()){
                                                buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                                notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                                CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                            }
                                        } else { //使用我们自己的主题悬浮框
                                            if(!AppForegroundWatcherCompat.isBackground()){
                                                callWindowsFloatActivity = new CallWindowsFloatActivity();

                                                callWindowsFloatActivity.setDataDeal(context, remoteInvitation, remoteInvitation.getContent(), userInfo, imAvInfoBean1, 1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);

                                                setFloatWindows(context, remoteInvitation.getContent(), msgType, userInfo, callWindowsFloatActivity);
                                            }
                                        }
                                    } else {//使用原生挂音视频电话
                                        if(!AppForegroundWatcherCompat.isBackground()){
                                            buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                            notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                            CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failureCallback(String errorMessage, int errorCode) {
                                ToastUtil.s(context,""+errorMessage);
                            }
                        });
                    }else{
                        // Every remaining case, including a foreground app on Android 10+, shows
                        // the UI without a foreground check.
                        new ApiRequest().getTheme(new ApiCallbacks.ResultCallback2<ThemeBean>() {
                            @Override
                            public void successCallback(ThemeBean t) {
                                try {
                                    if (t != null) {
                                        if (t.getCallStyle() == 0) {//使用原生挂音视频电话
                                            buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                            notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                            CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        } else { //使用我们自己的主题悬浮框
                                            callWindowsFloatActivity = new CallWindowsFloatActivity();

                                            callWindowsFloatActivity.setDataDeal(context, remoteInvitation, remoteInvitation.getContent(), userInfo, imAvInfoBean1, 1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);

                                            setFloatWindows(context, remoteInvitation.getContent(), msgType, userInfo, callWindowsFloatActivity);
                                        }
                                    } else {//使用原生挂音视频电话
                                        buildIncomingCallingNotification(remoteInvitation, userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                        notificationManager.notify(INCOMING_CALL_NOTIFY_ID, incomingCallNotification);
                                        CallActivity.startCallee(context, remoteInvitation.getContent(), userInfo, imAvInfoBean1, isVideo ? ChannelType.VIDEO : ChannelType.AUDIO);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failureCallback(String errorMessage, int errorCode) {
                                ToastUtil.s(context,""+errorMessage);
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Shows the custom top window for an incoming call. The content is split on underscores, and
     * only content with five parts whose last part is exactly "false" needs server confirmation
     * first. For example, "a_b_c_d_false" calls confirmCall and builds the window in mode 2 on
     * success. "a_b_c_d_true" or a three-part content builds it in mode 1 at once.
     */
    public void setFloatWindows(Context context, String msg, int msgType, UserModel userInfo, CallWindowsFloatActivity callWindowsFloatActivity){
        try {

            // Hands the float screen whatever top window the field holds before this call; the
            // windows built below replace the field afterwards.
            callWindowsFloatActivity.setTopWindowsFloatBlack(topWindowUtil);
            if (userInfo != null) {
                // The caller is recorded globally only when userInfo is non-null.
                CallStateManager.getInstance().setCallUser(userInfo);
            }
            int callType = msgType;
            // Converts the request type into its accept counterpart: VIDEO_TYPE becomes
            // VIDEO_ACCEPT_TYPE, and any other value becomes AUDIO_ACCEPT_TYPE.
            int calltype1 = callType == ApiRequest.VIDEO_TYPE ? ApiRequest.VIDEO_ACCEPT_TYPE : ApiRequest.AUDIO_ACCEPT_TYPE;

            String msgs[] = msg.split("_");
            if (msgs.length == 5) {
                if (msgs[4].contentEquals("false")) {
                    // confirmCall sends the caller's uid and the accept type as a string. Its
                    // callbacks run later, outside this try block.
                    new ApiRequest().confirmCall(userInfo.uid, calltype1+"", new ApiCallbacks.ResultCallback2<BaseResult>() {
                        @Override
                        public void successCallback(BaseResult t) {
                            // Only a successful confirmation marks the float window as shown and
                            // builds it. The context must be an Activity, because it is cast for
                            // the window.
                            if (t.isSuccess()) {
                                CallStateManager.getInstance().setFloatWindowShown(true);
                                topWindowUtil = new TopBlackWindowUtils((Activity) context, callType, userInfo.imAccid,
                                        userInfo.nickname, userInfo.avatar, callWindowsFloatActivity, 2);
                            } else {
                                // A refused confirmation clears the shown flag, silences the float
                                // screen's ringing and shows the server's description.
                                CallStateManager.getInstance().setFloatWindowShown(false);
                                if (null != callWindowsFloatActivity) {
                                    callWindowsFloatActivity.stopRinging();
                                }
                                ToastUtil.s(context,""+t.desc);
                            }
                        }

                        @Override
                        public void failureCallback(String errorMessage, int errorCode) {
                            CallStateManager.getInstance().setFloatWindowShown(false);
                            if (null != callWindowsFloatActivity) {
                                callWindowsFloatActivity.stopRinging();
                            }
                            ToastUtil.s(context,""+errorMessage);
                        }
                    });
                } else {
                    // No confirmation is needed here, so the window is built in mode 1 with the
                    // original msgType.
                    topWindowUtil = new TopBlackWindowUtils((Activity) context, msgType, userInfo.imAccid,
                            userInfo.nickname, userInfo.avatar, callWindowsFloatActivity, 1);
                }
            } else {
                topWindowUtil = new TopBlackWindowUtils((Activity) context, msgType, userInfo.imAccid,
                        userInfo.nickname, userInfo.avatar, callWindowsFloatActivity, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds, but does not post, the incoming-call notification and stores it in
     * incomingCallNotification. Every caller posts it with notify right afterwards.
     */
    private void buildIncomingCallingNotification(RemoteInvitation invitation, UserModel userInfo, ImAvInfoBean imAvInfoBean, ChannelType type) {
        final BaseApp context = BaseApp.getInstance();

        // The intent opens CallActivity with the invitation content, the caller, the call info,
        // the value 1 and the channel type.
        Intent incomingCallingIntent = CallActivity.createIntent(context, invitation.getContent(), userInfo, imAvInfoBean, 1, type);

        // FLAG_UPDATE_CURRENT with the fixed request code makes each new call reuse one
        // PendingIntent and replace its extras with the latest caller's.
        PendingIntent pi = PendingIntent.getActivity(context, INCOMING_CALL_NOTIFY_ID, incomingCallingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String nickName = userInfo.nickname;

        String caption = "您有新的来电";

        // The title is the caption and the text is the nickname followed by a label. The ticker
        // repeats the nickname with the caption, and the logo drawable is the icon.
        NotificationCompat.Builder builder = makeIncomingCallNotificationBuilder(pi, caption, nickName + "：【网络通话】", nickName + " " + caption,
                com.fentavo.commonlibrary.R.drawable.qy_logo);

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        // The same PendingIntent is also the full-screen intent, marked high priority, so the call
        // screen can launch without a tap.
        builder.setFullScreenIntent(pi, true);
        builder.setAutoCancel(true);
        incomingCallNotification = builder.build();
    }

    private NotificationCompat.Builder makeIncomingCallNotificationBuilder(PendingIntent pi, String caption, String content, String ticker, int smallIcon) {
        // On Android 8 and later, a high-importance channel is created under the same id the
        // builder uses below. Creating an existing channel again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel("incoming_call_notification_channel_id_02",
                    "声网音视频通知",
                    importance);
            notificationChannel.setDescription("Channel description");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Context context = BaseApp.getInstance();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "incoming_call_notification_channel_id_02");
        // The large icon is decoded as a bitmap from the same drawable resource as the small icon.
        builder.setContentIntent(pi)
                .setTicker(ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(caption)
                .setContentText(content)
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setSmallIcon(smallIcon);
        return builder;
    }

    /**
     * Cancels by the fixed id. Because incomingCallNotification is never reset, every invocation
     * after the first build calls cancel; cancelling an id that is not posted does nothing.
     */
    private void cancelNotification() {
        if (incomingCallNotification != null) {
            notificationManager.cancel(INCOMING_CALL_NOTIFY_ID);
        }
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        // An accepted incoming call sets both flags and clears the caller id and notification
        // before routing.
        CallStateManager.getInstance().setInCall(true);
        CallStateManager.getInstance().setCallAccepted(true);
        mInvitingPeerId = null;

        cancelNotification();
        //在window弹窗界面添加了跳转
        if(2 == UserPrefs.getCallWindows()){
            if(null != callWindowsFloatActivity){
                callWindowsFloatActivity.gotoVideoActivity(invitation.getContent(),invitation.getCallerId());
            }
        }else{
            int size = mListeners.size();
            if (size > 0) {
                mListeners.get(size - 1).onRemoteInvitationAccepted(invitation);
            }
        }

    }

    @Override
    public void onRemoteInvitationRefused(final RemoteInvitation invitation) {
        // Refusal tears down every incoming-call UI. It hides the popup, posts what 1 to dismiss
        // the top window only if it is showing, always posts what 2 to stop the ringer, and then
        // forwards.
        CallStateManager.getInstance().setInCall(false);

        mInvitingPeerId = null;
        cancelNotification();
        //隐藏窗口
        if (windowUtils != null) {
            windowUtils.hidePopupWindow();
        }
        //关闭顶部窗口
        if (topWindowUtil != null && topWindowUtil.isShowing()) {
            Message message1 = new Message();
            message1.what = 1;
            mHandler.sendMessage(message1);
        }
        Message message1 = new Message();
        message1.what = 2;
        mHandler.sendMessage(message1);

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onRemoteInvitationRefused(invitation);
        }
    }

    @Override
    public void onRemoteInvitationCanceled(final RemoteInvitation invitation) {
        try{
        // Only a cancel from the caller stored in mInvitingPeerId is handled. A cancel from any
        // other caller is ignored and leaves all state untouched.
        if (mInvitingPeerId != null && mInvitingPeerId.equals(invitation.getCallerId())) {
            //收到取消后 设置窗口是隐藏
            if (windowUtils != null) {
                windowUtils.hidePopupWindow();
            }
            //收到取消消息，关闭顶部窗口
            if (topWindowUtil != null && topWindowUtil.isShowing()) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
        // Clearing state uses the same match, so this block and the one above always fire
        // together.
        if (mInvitingPeerId != null && mInvitingPeerId.equals(invitation.getCallerId())) {
            CallStateManager.getInstance().setInCall(false);
            mInvitingPeerId = null;
            cancelNotification();

            int size = mListeners.size();
            if (size > 0) {
                mListeners.get(size - 1).onRemoteInvitationCanceled(invitation);
            }else {
                Activity act = ActivityStack.getCurrentActivity();
                if (act != null && act instanceof IEventListener) {
                    ((IEventListener) act).onRemoteInvitationCanceled(invitation);
                } else {
                    Object ring = SP.get("needCloseRinging", null);
                    if (ring != null && "1".equals(String.valueOf(ring))) {
                        SP.remove("needCloseRinging");
                        //收到取消消息，关闭响铃
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
        }catch (Exception e){}
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        // Failure mirrors refusal: flags, caller id, notification, popup, top window and ringer
        // are cleared in the same order before forwarding.
        CallStateManager.getInstance().setInCall(false);

        mInvitingPeerId = null;
        cancelNotification();
        //隐藏窗口
        if (windowUtils != null) {
            windowUtils.hidePopupWindow();
        }
        //关闭顶部窗口
        if (topWindowUtil != null && topWindowUtil.isShowing()) {
            Message msg2 = new Message();
            msg2.what = 1;
            mHandler.sendMessage(msg2);
        }
        Message msg = new Message();
        msg.what = 2;
        mHandler.sendMessage(msg);

        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onRemoteInvitationFailure(invitation, errorCode);
        }
    }

    /**
     * EventBus delivers JumpMessageBean on the main thread. Index 4 or 5 dismisses a showing top
     * window through the handler; other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        if (jumpMessageBean.index == 4 || jumpMessageBean.index == 5) {
            //关闭顶部窗口
            if (topWindowUtil != null && topWindowUtil.isShowing()) {
                Message message1 = new Message();
                message1.what = 1;
                mHandler.sendMessage(message1);
            }
        }

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // Remote video state goes to the newest listener, while local video state below reaches
        // only the base handler.
        int size = mListeners.size();
        if (size > 0) {
            mListeners.get(size - 1).onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        super.onLocalVideoStateChanged(localVideoState, error);
    }

    /***********************************************************************/

    // we don't implement the following functions now
    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId) {

    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage imageMessage, String peerId) {

    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {

    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {

    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
    }
}
