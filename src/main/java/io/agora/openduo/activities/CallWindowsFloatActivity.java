/*
 * Drives an incoming call shown as a banner over the current screen (TopBlackWindowUtils)
 * instead of a ringing screen. It is not a started Activity: EngineEventListener creates one per
 * incoming call and hands it the screen (setDataDeal). It rings until answered or until the
 * answer time runs out (then it refuses), accepts or refuses the invitation over RTM, and once
 * the call is accepted opens the video/audio screen from the stored screen.
 */
package io.agora.openduo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.openduo.utils.TopBlackWindowUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;

public class CallWindowsFloatActivity {
    /** how long the banner rings before the call is refused */
    static final long ANSWER_TIMEOUT_MS = 45_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::rejectWindowBtn;
    private Context context;
    private RemoteInvitation invitation;
    private TopBlackWindowUtils topWindow;

    public CallWindowsFloatActivity() {
    }

    /** the incoming call: shown over context (the current screen), role 1 = callee */
    public void setDataDeal(Context context, RemoteInvitation invitation, String content, UserModel user,
                            ImAvInfoBean info, int role, ChannelType type) {
        this.context = context != null ? context : BaseApp.getInstance();
        this.invitation = invitation;
        CallStateManager.getInstance().setCallUser(user);
        CallStateManager.getInstance().setImAvInfo(info);
        CallStateManager.getInstance().setRinging(true);
        CallStateManager.getInstance().getCallRinger().startRinging(this.context, true);
        handler.postDelayed(timeout, ANSWER_TIMEOUT_MS);
    }

    public void setTopWindowsFloatBlack(TopBlackWindowUtils topWindow) {
        this.topWindow = topWindow;
    }

    public void stopRinging() {
        CallStateManager.getInstance().setRinging(false);
    }

    public void stopTimer() {
        handler.removeCallbacks(timeout);
    }

    public void rejectWindowBtn() {
        stopTimer();
        stopRinging();
        CallStateManager.getInstance().setFloatWindowShown(false);
        if (topWindow != null && topWindow.isShowing()) {
            topWindow.dismiss();
        }
        application().rtmCallManager().refuseRemoteInvitation(invitation, LOG_ONLY);
    }

    public void acceptWindowBtn() {
        stopTimer();
        stopRinging();
        // EngineEventListener sends the accepted call back here (gotoVideoActivity) when this is 2
        UserPrefs.setCallWindows(2);
        application().rtmCallManager().acceptRemoteInvitation(invitation, LOG_ONLY);
    }

    /** opens the call screen of channelId with peerId from the stored screen */
    public void gotoVideoActivity(String channelId, String peerId) {
        CallStateManager.getInstance().setFloatWindowShown(false);
        Intent intent = new Intent(context, RtcUtils.getVideoAudioClass(channelId));
        intent.putExtra("key-calling-channel", channelId);
        intent.putExtra("key-calling-peer", peerId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private OpenDuoApplication application() {
        return (OpenDuoApplication) BaseApp.getInstance();
    }

    /** RTM answers the accept/refuse request itself; its outcome comes as an invitation event */
    private static final ResultCallback<Void> LOG_ONLY = new ResultCallback<Void>() {
        @Override
        public void onSuccess(Void unused) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
        }
    };
}
