/*
 * Base screen for one-to-one calls that wraps the RTM call manager to send, cancel, accept and
 * refuse invitations, and opens the video/audio screen once an invitation is accepted on either
 * side. The activity is the ResultCallback for every call-manager request, so onSuccess and
 * onFailure serve sends, cancels, accepts and refusals alike. inviteCall uses mRtmCallManager
 * without a null check, so it relies on initData having set it. The sent invitation is kept in the
 * global store, which is where cancelLocalInvitation reads it back from.
 */
package io.agora.openduo.activities;

import statusbar.util.StatusBarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ColorUtils;

import io.agora.openduo.utils.LogUtils;
import io.agora.openduo.utils.RtcUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;

/**
 * Also listens for RTM channel events, but those handlers only log.
 */
public abstract class BaseCallActivity extends BaseRtcActivity implements ResultCallback<Void>, RtmChannelListener {
    private static final String TAG = BaseCallActivity.class.getSimpleName();

    //==============================     ∨∨∨∨∨∨∨ Lifecycle ∨∨∨∨∨∨∨      ==============================
    protected boolean isFirstLaunch = false;
    protected boolean isResume = false;
    protected boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on the first window-focus gain, so it is true only until the screen is first
        // shown.
        isFirstLaunch = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus gain clears both isFirstLaunch and isResume; isPause is not touched here.
        if (hasFocus) {
            if (isFirstLaunch) {
                isFirstLaunch = false;
            }
            if (isResume) {
                isResume = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 0 means caller and 1 means callee; any other value makes both checks false, so onSuccess
     * never starts the acceptance timer.
     */
    protected int mRole;

    // Role 0: caller
    protected boolean isCaller() {
        return mRole == 0;
    }

    // Role 1: callee
    protected boolean isCallee() {
        return mRole == 1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, false, false);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.black));
        // Must be set before any invitation method runs; answerCall, cancelLocalInvitation and
        // refuseRemoteInvitation return quietly while it is null.
        mRtmCallManager = rtmCallManager();
    }


    public void gotoVideoActivity(String channelId, String peerId) {
        // The target screen is chosen by RtcUtils from the channel id.
        Intent intent = new Intent(this, RtcUtils.getVideoAudioClass(channelId));

        // Copies this screen's extras first, so the three call keys below overwrite any same-named
        // values coming from the launching intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("key-calling-channel", channelId);
        intent.putExtra("key-calling-peer", peerId);
        intent.putExtra("key-calling-singleInstance-task-id", getTaskId());
        startActivity(intent);
    }

    //==============================     ∨∨∨∨∨∨∨ Agora ∨∨∨∨∨∨∨      ==============================
    protected RtmCallManager mRtmCallManager;

    protected abstract void onAcceptCallFailure(int code);

    /**
     * Codes passed to onAcceptCallFailure: 1 when an accept succeeded but the call was not marked
     * accepted within 2.5 s, and 2 when a request failed with error code 3.
     */
    protected int Code_Success_Delay_Finish = 1;
    protected int Code_Failure = 2;

    protected void inviteCall(String peerId, String content) {
        LocalInvitation localInvitation = mRtmCallManager.createLocalInvitation(peerId);
        localInvitation.setContent(content);
        mRtmCallManager.sendLocalInvitation(localInvitation, this);
        // Stored globally so that a later cancelLocalInvitation can find the pending invitation.
        global().setLocalInvitation(localInvitation);


    }


    protected void answerCall(RemoteInvitation invitation) {
        if (mRtmCallManager == null || invitation == null) {
            return;
        }
        // Set before the accept request is sent, whether or not the accept later succeeds.
        UserPrefs.setCallWindows(1);
        // The result arrives in onSuccess or onFailure below.
        mRtmCallManager.acceptRemoteInvitation(invitation, this);
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
        Log.i(TAG, "onMemberCountUpdated: +++++");
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
        Log.i(TAG, "onAttributesUpdated: +++++");
    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
        Log.i(TAG, "onMemberLeft: +++++");
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
        Log.i(TAG, "onMemberJoined: +++++");
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
        Log.i(TAG, "onMemberLeft: +++++");
    }


    @Override
    public void onSuccess(Void aVoid) {
        // Any successful request made in the callee role starts the timer, not only an acceptance.
        if (isCallee()) {
            LogUtils.e("~~~~~", "acceptCall onSuccess ...");
            startTimerCount();
        }
    }

    // After accepting, wait 2.5 s and report a failure if the call has not been marked as accepted
    private void startTimerCount() {
        // For example, if the accept succeeds at t = 0 and the shared flag is still false at t =
        // 2500 ms, onAcceptCallFailure(1) runs. The isDestroyed check keeps a closed screen from
        // reacting.
        new Handler().postDelayed(() -> {
            if (isDestroyed()) {
                return;
            }
            LogUtils.e("~~~~" + TAG, "new Handler().postDelayed(() isAgoraCallAccepted = " + CallStateManager.getInstance().isCallAccepted());
            if (!CallStateManager.getInstance().isCallAccepted()) {
                onAcceptCallFailure(Code_Success_Delay_Finish);
            }
        }, 2500);
    }


    @Override
    public void onFailure(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            LogUtils.e("~~~~~", "acceptCall onFailure " +
                    "errorInfo code = " + errorInfo.getErrorCode() + ",description = " + errorInfo.getErrorDescription());
        }

        // Only error code 3 leads to failure handling; other codes are just logged, and a null
        // errorInfo does nothing.
        if (errorInfo != null && errorInfo.getErrorCode() == 3) {
            onAcceptCallFailure(Code_Failure);
        }
    }

    protected void cancelLocalInvitation() {
        // No request is sent when no invitation has been stored.
        if (mRtmCallManager == null || global().getLocalInvitation() == null) {
            return;
        }
        // The result comes back through the same shared onSuccess/onFailure.
        mRtmCallManager.cancelLocalInvitation(global().getLocalInvitation(), this);
    }

    protected void refuseRemoteInvitation(RemoteInvitation remoteInvitation) {
        // The invitation is passed on without a null check, unlike answerCall.
        if (mRtmCallManager != null) {
            mRtmCallManager.refuseRemoteInvitation(remoteInvitation, this);
        }
    }
    //-------------------------------------------------------------------------------------
    // 对端在线，发起通信请求，对方在线接收回复


    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {
        super.onLocalInvitationReceived(localInvitation);
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String acceptContent) {
        Log.i("BaseActivity", "onLocalInvitationAccepted by peer:" + localInvitation.getCalleeId());
        // On the caller side, the invitation content is used as the channel id and the callee as
        // the peer, matching the content set in inviteCall.
        gotoVideoActivity(localInvitation.getContent(), localInvitation.getCalleeId());
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String refuseContent) {
        // Refusal, cancel and failure of our own invitation are left entirely to the base class.
        super.onLocalInvitationRefused(localInvitation, refuseContent);
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        super.onLocalInvitationCanceled(localInvitation);
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
        super.onLocalInvitationFailure(localInvitation, errorCode);
    }
    //-------------------------------------------------------------------------------------
    //对端接收通信请求，本端（应答方）回复

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        // On the callee side, the remote content becomes the channel id and the caller becomes the
        // peer.
        gotoVideoActivity(remoteInvitation.getContent(), remoteInvitation.getCallerId());
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
        super.onRemoteInvitationRefused(remoteInvitation);
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
        super.onRemoteInvitationCanceled(remoteInvitation);
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        super.onRemoteInvitationFailure(remoteInvitation, errorCode);
    }

    //==============================     ∨∨∨∨∨∨∨ Remote Stream ∨∨∨∨∨∨∨      ==============================
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // Video state changes are only passed up to the base class.
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        super.onLocalVideoStateChanged(localVideoState, error);
    }


}
