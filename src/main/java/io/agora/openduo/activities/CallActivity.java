/*
 * The ringing screen of a one-to-one call before it is answered. As caller (role 0,
 * startCaller) it asks the server for the call's info, invites the peer over RTM and waits: the
 * peer accepting opens the video/audio screen; a refusal, no answer or the user cancelling ends
 * it. As callee (role 1, startCallee / the incoming-call notification) it rings with the caller
 * shown, and accepts or refuses the invitation the application received.
 */
package io.agora.openduo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

/**
 * The role comes from the intent extra into mRole. The call's identity is mContent: local
 * invitations are matched by their content string, and the remote one by reference to mInvitation,
 * so events from another call are ignored.
 */
public class CallActivity extends BaseCallActivity {
    /**
     * These intent extra keys are package-private, so other screens in this package can read them
     * as well.
     */
    static final String KEY_CONTENT = "key_call_content";
    static final String KEY_USER = "key_call_user";
    static final String KEY_AV_INFO = "key_call_av_info";
    static final String KEY_ROLE = "key_call_role";
    static final String KEY_TYPE = "key_call_type";

    /**
     * Both sides hold the same content string, which is the invitation content. On the caller side
     * it is built by RtcUtils.makeChannel, and RtcUtils.isVideo can read the call type back from
     * it.
     */
    private String mContent;
    private UserModel mPeer;
    private ChannelType mType;
    /**
     * Set only on the callee side, from global() at start; the remote callbacks compare against
     * this exact object.
     */
    private RemoteInvitation mInvitation;
    private TextView mStateText;

    /** the intent of the ringing screen: role 0 = caller, 1 = callee */
    public static Intent createIntent(Context context, String content, UserModel user, ImAvInfoBean info,
                                      int role, ChannelType type) {
        // info is null for a caller, whose price info is fetched later by requestInfoAndInvite.
        // For a callee it carries what the notification already had.
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_USER, user);
        intent.putExtra(KEY_AV_INFO, info);
        intent.putExtra(KEY_ROLE, role);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    /** rings for the invitation the application holds (global().getRemoteInvitation()) */
    public static void startCallee(Context context, String content, UserModel user, ImAvInfoBean info,
                                   ChannelType type) {
        // Falls back to the application context when context is null; start repeats the same
        // fallback when picking the context to launch from.
        start(context, createIntent(context != null ? context : BaseApp.getInstance(), content, user, info, 1, type));
    }

    /** calls peer (peer.uid is its RTM / RTC id) with a video or audio call */
    public static void startCaller(Context context, UserModel peer, ChannelType type) {
        // The own id is config()'s userId or, when that is unset, the logged-in account. A video
        // call maps to TYPE_AV and anything else to TYPE_AUDIO, and both ids go into the content
        // string.
        String self = ((OpenDuoApplication) BaseApp.getInstance()).config().getUserId();
        int callType = type == ChannelType.VIDEO ? ApiRequest.TYPE_AV : ApiRequest.TYPE_AUDIO;
        String content = RtcUtils.makeChannel(callType, self, peer.uid);
        start(context, createIntent(context != null ? context : BaseApp.getInstance(), content, peer, null, 0, type));
    }

    private static void start(Context context, Intent intent) {
        Context from = context != null ? context : BaseApp.getInstance();
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application.
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_call;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // A missing role extra defaults to 0, so the screen acts as the caller.
        mRole = intent.getIntExtra(KEY_ROLE, 0);
        mContent = intent.getStringExtra(KEY_CONTENT);
        mPeer = (UserModel) intent.getSerializableExtra(KEY_USER);
        mType = (ChannelType) intent.getSerializableExtra(KEY_TYPE);
        // Without a type extra, the call type is derived from the content string.
        if (mType == null) {
            mType = RtcUtils.isVideo(mContent) ? ChannelType.VIDEO : ChannelType.AUDIO;
        }
        // Without a peer or content the call cannot be identified, so the screen closes before any
        // CallStateManager state is touched.
        if (mPeer == null || TextUtils.isEmpty(mContent)) {
            finish();
            return;
        }
        CallStateManager.getInstance().setCallUser(mPeer);

        TextView name = findViewById(R.id.tv_call_peer_name);
        name.setText(mPeer.nickname);
        ImageView avatar = findViewById(R.id.iv_call_peer_avatar);
        if (!TextUtils.isEmpty(mPeer.avatar)) {
            ImageLoader.loadImage(this, mPeer.avatar, avatar);
        }
        mStateText = findViewById(R.id.tv_call_state);
        View accept = findViewById(R.id.iv_call_accept);
        findViewById(R.id.iv_call_refuse).setOnClickListener(v -> hangup());

        // The caller hides the accept button and marks itself as waiting. The invitation is sent
        // only after the server's info arrives in requestInfoAndInvite.
        if (isCaller()) {
            accept.setVisibility(View.GONE);
            mStateText.setText(mType == ChannelType.VIDEO ? R.string.call_waiting_video : R.string.call_waiting_audio);
            CallStateManager.getInstance().setCallWaiting(true);
            requestInfoAndInvite();
        } else {
            // The held invitation must exist and carry the same content as this intent. Otherwise
            // the notification belongs to a call the application no longer holds, and the screen
            // closes without ringing.
            mInvitation = global().getRemoteInvitation();
            if (mInvitation == null || !mContent.equals(mInvitation.getContent())) {
                finish();
                return;
            }
            // The info from the intent may be null; it is stored as given.
            CallStateManager.getInstance().setImAvInfo((ImAvInfoBean) intent.getSerializableExtra(KEY_AV_INFO));
            mStateText.setText(mType == ChannelType.VIDEO ? R.string.call_incoming_video : R.string.call_incoming_audio);
            accept.setOnClickListener(v -> {
                // The ringing flag is cleared before answering, so the ringer state no longer says
                // ringing once the call is taken.
                stopRinging();
                answerCall(mInvitation);
            });
            CallStateManager.getInstance().setRinging(true);
            CallStateManager.getInstance().getCallRinger().startRinging(this, true);
        }
    }

    /** the server's price / free-trial info of this call, then the invitation */
    private void requestInfoAndInvite() {
        // Uses the same video/audio mapping as startCaller.
        int callType = mType == ChannelType.VIDEO ? ApiRequest.TYPE_AV : ApiRequest.TYPE_AUDIO;
        new ApiRequest<>().requestAvInfo(mPeer.uid, callType, false, new ApiCallbacks.ResultCallback2<ImAvInfoBean>() {
            @Override
            public void successCallback(ImAvInfoBean info) {
                // If the user left while the request ran, nothing is stored and no invitation is
                // sent.
                if (isFinishing()) {
                    return;
                }
                CallStateManager.getInstance().setImAvInfo(info);
                // The info is stored first so it is in place by the time the peer's answer
                // arrives.
                inviteCall(mPeer.uid, mContent);
            }

            @Override
            public void failureCallback(String msg, int code) {
                // A failed request closes the screen with the server's message, and no invitation
                // goes out.
                endWith(msg);
            }
        });
    }

    private void endWith(String message) {
        // An empty or null message closes the screen silently.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void stopRinging() {
        // Only clears the ringing flag on CallStateManager.
        CallStateManager.getInstance().setRinging(false);
    }

    /** the caller cancels, the callee refuses */
    public void hangup() {
        // The caller cancels only when the application's local invitation is this call's. If the
        // server info is still pending, no invitation exists yet and nothing is cancelled. Both
        // roles then finish.
        if (isCaller()) {
            if (global().getLocalInvitation() != null && mContent.equals(global().getLocalInvitation().getContent())) {
                cancelLocalInvitation();
            }
        } else {
            stopRinging();
            refuseRemoteInvitation(mInvitation);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts exactly like the hang-up button: the caller cancels and the callee refuses.
        hangup();
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String acceptContent) {
        // Accepts for another invitation are ignored. For this one, the base class takes over the
        // answered call, and the ringing screen then closes.
        if (isCaller() && mContent.equals(localInvitation.getContent())) {
            super.onLocalInvitationAccepted(localInvitation, acceptContent);
            finish();
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String refuseContent) {
        // Unlike the accept callback, this does not check the content: any refusal ends this
        // screen with the refused message.
        super.onLocalInvitationRefused(localInvitation, refuseContent);
        endWith(getString(R.string.call_refused));
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
        // Any failure of a local invitation is shown as no answer and closes the screen.
        super.onLocalInvitationFailure(localInvitation, errorCode);
        endWith(getString(R.string.call_no_answer));
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        // Closes without a toast; this is also the end of a call the caller cancelled itself.
        super.onLocalInvitationCanceled(localInvitation);
        finish();
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        // Compared by reference to the invitation taken in initData, so accepting another call's
        // invitation leaves this screen open.
        if (isCallee() && remoteInvitation == mInvitation) {
            super.onRemoteInvitationAccepted(remoteInvitation);
            finish();
        }
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
        super.onRemoteInvitationCanceled(remoteInvitation);
        // super always runs, but the screen stops ringing and closes with the cancelled message
        // only for its own invitation.
        if (isCallee() && remoteInvitation == mInvitation) {
            stopRinging();
            endWith(getString(R.string.call_canceled));
        }
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        super.onRemoteInvitationFailure(remoteInvitation, errorCode);
        // A failed own invitation stops the ringing and closes silently.
        if (isCallee() && remoteInvitation == mInvitation) {
            stopRinging();
            finish();
        }
    }

    @Override
    protected void onAcceptCallFailure(int code) {
        // A failed answer is shown with the same cancelled message as a caller's cancellation.
        stopRinging();
        endWith(getString(R.string.call_canceled));
    }

    @Override
    public void finish() {
        // Every exit path goes through finish, so the waiting flag is cleared even on callee paths
        // where it was never set.
        CallStateManager.getInstance().setCallWaiting(false);
        super.finish();
    }

    /**
     * RTM image and file messages are ignored on the ringing screen.
     */
    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
    }
}
