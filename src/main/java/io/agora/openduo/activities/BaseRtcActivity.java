/*
 * Base of the call screens: the RTC engine, RTM call manager and call state of the application,
 * joining and leaving the RTC channel, video views, and a loading dialog. While it lives the
 * screen is registered with the application's EngineEventListener, which hands the newest screen
 * the RTC/RTM events (every IEventListener method is a no-op here unless a screen overrides it).
 */
package io.agora.openduo.activities;

import android.os.Bundle;
import android.view.TextureView;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

import java.util.Map;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.agora.IEventListener;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;

/**
 * Subclasses implement only the callbacks they need. Every IEventListener method below is empty,
 * so an event reaching a screen that doesn't override it is dropped.
 */
public abstract class BaseRtcActivity extends BaseActivity implements IEventListener {
    /**
     * Created lazily by the first showLoading and reused afterwards, since hideLoading only
     * dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so events can already reach this screen while
        // the base class sets up its layout.
        application().registerEventListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate so the shared listener stops forwarding to a
        // destroyed screen. hideLoading runs before super.onDestroy while the window still exists.
        application().removeEventListener(this);
        hideLoading();
        super.onDestroy();
    }

    /**
     * The cast requires the process's Application to be an OpenDuoApplication; any other
     * application class throws ClassCastException here.
     */
    private OpenDuoApplication application() {
        return (OpenDuoApplication) getApplication();
    }

    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    protected RtmCallManager rtmCallManager() {
        return application().rtmCallManager();
    }

    protected OpenDuoApplication.Config config() {
        return application().config();
    }

    protected OpenDuoApplication.Global global() {
        return application().global();
    }

    protected void joinRtcChannel(String channel, String token, int uid) {
        // The engine takes (token, channel, optionalInfo, uid), a different order from this
        // method's parameters; optionalInfo is passed empty.
        rtcEngine().joinChannel(token, channel, "", uid);
    }

    protected void leaveChannel() {
        rtcEngine().leaveChannel();
    }

    /** a view showing uid's video: the local camera (local) or the peer's stream */
    protected TextureView setupVideo(int uid, boolean local) {
        // Each call creates a new view, which the caller must add to its layout.
        // RENDER_MODE_HIDDEN fills the view and crops what overflows. local binds the camera
        // preview; otherwise the view shows uid's remote stream.
        TextureView view = RtcEngine.CreateTextureView(getApplicationContext());
        VideoCanvas canvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        if (local) {
            rtcEngine().setupLocalVideo(canvas);
        } else {
            rtcEngine().setupRemoteVideo(canvas);
        }
        return view;
    }

    protected void setVideoConfiguration() {
        // Asks for 640x360 at 15 fps with the standard bitrate, with orientation locked to
        // portrait.
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    protected void showLoading() {
        // No dialog is shown on a finishing screen. The lazy creation and the isShowing check make
        // repeated calls show only one dialog.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        // Works whether or not showLoading ever ran, which lets onDestroy call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onConnectionStateChanged(int status, int reason) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
    }

    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }
}
