/*
 * Runs one side of a one-to-one video call, and also a beauty-settings mode that only previews the
 * local camera. Creation sets call state, builds views, reads the channel and peer uid from the
 * intent, configures the RTC engine and joins the channel. When the peer joins, onUserJoined
 * starts rtcSvc, the elapsed-time label and, for non-male users, two Timers: one samples a value
 * from MeiyanObserver into portrayaLegalityList and the other uploads it. mHandler on the main
 * looper is where timer threads and deferred view swaps touch views and that list. Every exit goes
 * through finish, which leaves the channel and cancels all timers, and hangup sends a call order
 * first.
 */
package io.agora.openduo.activities;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.nama.ui.FaceUnityView;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.M2G;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.permission.PermissionUtils;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.fragment.RtcVideoConsumer;
import io.agora.openduo.meiyan.lifecycle.MeiyanObserver;
import io.agora.openduo.utils.AgoraRTCSvc;
import io.agora.openduo.utils.CallOrderUtil;
import io.agora.openduo.utils.FloatingViewUtil;
import io.agora.openduo.utils.LogUtils;
import io.agora.openduo.utils.RxTimerUtil;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.common.service.locator.ServiceLocator;

/**
 * video call
 */
public class VideoActivity extends BaseCallActivity implements FlagCallInterface,FlagCallingInterface {

    /**
     * Used only as the tag for the LogUtils lines.
     */
    private static final String TAG = "～～～～～" + VideoActivity.class.getSimpleName();
    FrameLayout mLocalPreviewLayout;
    FrameLayout mRemotePreviewLayout;
    private Activity activity;
    private String mChannel;
    /**
     * Parsed from the "key-calling-peer" extra. It stays 0 when the extra is missing or not
     * numeric. onUserJoined and onUserOffline ignore every other uid.
     */
    private int mPeerUid; // Video Call peer's UID

    private ImageView ivSmallWindow;
    /**
     * Stays 0 until onUserJoined sets it. hangup passes it to CallOrderUtil, and finish derives
     * the call length in seconds from it.
     */
    private long startTime = 0;
    protected FloatingViewUtil floatingViewUtil = new FloatingViewUtil();
    private boolean isNeedFinish = false;
    /**
     * Mirrors onPictureInPictureModeChanged. While true, onPause and onResume leave the camera
     * alone so the small window keeps live video, onStop hangs up, and the preview swap routes its
     * delayed half through mHandler.
     */
    private boolean isInPictureInPictureMode = false;

    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    private TextView tvPriceTip;
    private FrameLayout mSettingBeautyMayout; // 设置美颜
    /**
     * Read from the "key_setting_beauty" extra. Nonzero means beauty-settings mode: no peer is
     * expected, call controls are hidden, back and the small-window button simply finish, and the
     * EventBus handlers ignore events.
     */
    private int settingBeautyFlag = 0; //  设置美颜跳转的标识
    private FaceUnityView faceUnityView;
    private ImageView mMuteBtn;
    private ImageView mCameraBtn;
    private ImageView mSendGif;
    private ImageView mMeiyan;
    private TextView mTvTimer;
    private AgoraRTCSvc rtcSvc;
    MeiyanObserver meiyanObserver;
    /**
     * Peer uid stored by originalFeeDeductionData and passed to setupVideo(uid, false) for the
     * remote view. It is 0 until the peer joins.
     */
    int uid;
    /**
     * Samples are appended by message 6 and uploaded by message 4. Both run on the main looper, so
     * the list is never touched from the Timer threads.
     */
    private List<String> portrayaLegalityList;
    private Timer portrayaLegalityTimer;
    private Timer portrayaLegalityTimerUpload;
    /**
     * True while the layouts hold their initial content: own camera in mLocalPreviewLayout and the
     * peer in mRemotePreviewLayout. A completed swap flips it.
     */
    boolean videoSwitchFlag = true;
    private int type = 1;
    /**
     * Seconds between uploads. initAvForRealTime may overwrite it, but a Timer reads it only once,
     * when it is scheduled.
     */
    private int uploadInterval = 20;
    /**
     * Seconds between samples, read once when createPortrayaLegality schedules its Timer.
     */
    private int collectInterval = 5;
    GiftDialogFragment giftDialogFragment;
    private String giftId;
    private boolean isFreeVideoEnter;

    /**
     * Countdown shown in tvPriceTip. It is started from initUI or by a JumpMessageBean with index
     * 8.
     */
    private TimeCount mCountDownTimerUtils;

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * 倒计时的间隔为1秒
         */
        private final static int TIME_TASCK = 1000;

        /**
         * Ticks once per second until millisInFuture runs out.
         */
        public TimeCount(long millisInFuture) {
            super(millisInFuture, TIME_TASCK);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Visibility is checked again on every tick, so a change in gender or free-video state
            // shows within a second.
            if (BaseApp.isIsMan() && !CallStateManager.getInstance().isFreeVideo()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            tvPriceTip.setClickable(false);
            // Integer division gives whole seconds, for example 29400 ms left shows 29.
            String text = "你正在使用"+millisUntilFinished/1000+"秒视频卡";
            tvPriceTip.setText("" + text);
        }

        /**
         * Nothing happens at the end, so the last tick's text stays on screen.
         */
        @Override
        public void onFinish() {
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView must come first because it reads settingBeautyFlag, which initUI, initIntent
        // and initVideo all branch on. initFURenderer runs before initVideo, whose
        // setupLocalPreview hands the preview view to meiyanObserver.
        super.initData(savedInstanceState);
        activity = this;
        // finish clears the in-call flag again.
        CallStateManager.getInstance().setCallWaiting(false);
        CallStateManager.getInstance().setInCall(true);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        meiyanObserver = new MeiyanObserver(this);
        // Registered as a lifecycle observer so it receives this activity's lifecycle events.
        getLifecycle().addObserver(meiyanObserver);

        initView();
        initUI();
        initIntent();
        meiyanObserver.initFURenderer();
        initVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped in picture-in-picture, where the activity is paused but the small window must
        // keep showing the camera.
        if (meiyanObserver != null && !isInPictureInPictureMode) {
            meiyanObserver.stopCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same PiP exception as onPause, so capture is not restarted while it is still running in
        // the small window.
        if (meiyanObserver != null && !isInPictureInPictureMode) {
            meiyanObserver.refreshCapture();
        }
    }

    /**
     * 获取通话信息，更新人脸检测的采集与上传间隔
     */
    public void initAvForRealTime(String uid) {
        // Asynchronous: the fields change only when the callback arrives and getCheckFace is
        // non-null. The intervals are in seconds, and the timers multiply them by 1000.
        try {
            ApiRequest apiRequest = new ApiRequest<>();
            apiRequest.requestAvInfo(uid, ApiRequest.TYPE_AV, true,
                    new ApiCallbacks.ResultCallback2<ImAvInfoBean>() {
                        @Override
                        public void successCallback(ImAvInfoBean bean) {
                            Log.e("jdoe", "callback: +++++++" + bean);
                            if (bean.getCheckFace() != null) {
                                type = bean.getCheckFace().getType();
                                uploadInterval = bean.getCheckFace().getUploadInterval();
                                collectInterval = bean.getCheckFace().getCollectInterval();
                            }
                        }
                        @Override
                        public void failureCallback(String msg, int code) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Stores the beauty flag in UserPrefs so other screens can read it, creates the sample
         * list and binds the views.
         */
        public void initView() {
        // 设置美颜进入
        settingBeautyFlag = getIntent().getIntExtra("key_setting_beauty", 0);
        UserPrefs.setVideoBeauty(settingBeautyFlag);
        portrayaLegalityList = new ArrayList<>();
        mLocalPreviewLayout = findViewById(R.id.local_preview_layout);
        mRemotePreviewLayout = findViewById(R.id.remote_preview_layout);
        mSettingBeautyMayout = findViewById(R.id.setting_beauty_layout);
        mSendGif =findViewById(R.id.iv_sendGif);
        mMeiyan =findViewById(R.id.iv_meiyan);
        mTvTimer =findViewById(R.id.tv_timer);
        tvPriceTip = findViewById(R.id.tvPriceTip);
        ivSmallWindow = findViewById(R.id.iv_small_window);
        faceUnityView = findViewById(R.id.fu_view);
        mMuteBtn = findViewById(R.id.iv_audio_control);
        mCameraBtn = findViewById(R.id.iv_video_control);
    }

    private void initUI() {

        // Activated means currently sending. onButtonClicked mutes when activated and then flips
        // the state.
        mMuteBtn.setActivated(true);
        mCameraBtn.setActivated(true);

        // Any earlier dialog is dismissed first, so at most one gift dialog is held. A sent gift
        // is tagged with the peer uid as its account and posted on EventBus.
        mSendGif.setOnClickListener(v -> {
            if (giftDialogFragment != null) {
                giftDialogFragment.dismiss();
                giftDialogFragment = null;
            }
            giftDialogFragment = ServiceLocator.getService(GiftDialogProvider.class).createGiftDialog();

            // 设置礼物赠送回调监听。
            giftDialogFragment.setOnSendGiftListener(giftBean -> {
                giftBean.setAccount(String.valueOf(mPeerUid));
                EventBus.getDefault().post(giftBean);
            });
            giftDialogFragment.show(getSupportFragmentManager(), "gift_dialog");
            giftDialogFragment.updateBalance(UserPrefs.getYxAccount());
        });
        mMeiyan.setOnClickListener(v -> {
            if (faceUnityView != null) {
                // Toggles the beauty control panel on each tap.
                int visibility = faceUnityView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                faceUnityView.setVisibility(visibility);
            }
        });

        // Swaps which layout shows which stream. The layout stays unclickable and a loading
        // indicator shows until the second half, one second later, attaches its view.
        mLocalPreviewLayout.setOnClickListener(view -> { // 切换视频彼此身份
            showLoading();
            mLocalPreviewLayout.setClickable(false);
            // First swap: the peer's video goes into the small layout now, and own camera goes
            // into the large layout after the delay, where meiyanObserver is pointed at it.
            if (videoSwitchFlag) {
                if (mLocalPreviewLayout.getChildCount() > 0) {
                    mLocalPreviewLayout.removeAllViews();
                }
                TextureView localVideo = setupVideo(uid, false);
                if (localVideo != null) {
                    mLocalPreviewLayout.addView(localVideo);
                }
                // In PiP the delayed half runs as mHandler message 1 instead, which also checks
                // isResume before touching views.
                if (isInPictureInPictureMode) {
                    activity.runOnUiThread(() -> {
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    });
                } else {
                    // The no-argument Handler binds to the calling thread's looper, here the main
                    // thread of the click listener.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotePreviewLayout.getChildCount() > 0) {
                                mRemotePreviewLayout.removeAllViews();
                            }
                            TextureView remoteSurfaceView = setupVideo(Integer.parseInt(config().getUserId()), true);
                            Log.e("jdoe", "mHandler -- > localVideo:" + remoteSurfaceView.toString());
                            if (remoteSurfaceView != null) {
                                mRemotePreviewLayout.addView(remoteSurfaceView);
                                meiyanObserver.setLocalPreview(remoteSurfaceView);
                                videoSwitchFlag = false;
                                mLocalPreviewLayout.setClickable(true);
                            }
                            hideLoading();
                        }
                    }, 1000);
                }
            } else {
                // Swap back: own camera returns to the small layout now, and the peer's video
                // returns to the large layout after the delay, or through message 2 in PiP.
                if (mLocalPreviewLayout.getChildCount() > 0) {
                    mLocalPreviewLayout.removeAllViews();
                }
                TextureView remoteSurfaceView = setupVideo(Integer.parseInt(config().getUserId()), true);
                if (remoteSurfaceView != null) {
                    mLocalPreviewLayout.addView(remoteSurfaceView);
                    meiyanObserver.setLocalPreview(remoteSurfaceView);
                }
                if (isInPictureInPictureMode) {
                    activity.runOnUiThread(() -> {
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotePreviewLayout.getChildCount() > 0) {
                                mRemotePreviewLayout.removeAllViews();
                            }
                            TextureView localVideo = setupVideo(uid, false);
                            Log.e("jdoe", "mHandler -- > remoteSurfaceView:" + localVideo.toString());
                            if (localVideo != null) {
                                mRemotePreviewLayout.addView(localVideo);
                                videoSwitchFlag = true;
                                mLocalPreviewLayout.setClickable(true);
                            }
                            hideLoading();
                        }
                    }, 1000);
                }
            }
        });

        // In beauty mode the price tip is always hidden. In a call it shows only for male users.
        if (settingBeautyFlag != 0) {
            tvPriceTip.setVisibility(View.GONE);
        } else {
            if (BaseApp.isIsMan()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            ImAvInfoBean avInfo = CallStateManager.getInstance().getImAvInfo();
            if (avInfo != null) {
                // A zero countdown shows the server message. Otherwise the card countdown runs for
                // 60 minus that value in seconds, for example 45 gives 15000 ms.
                if (avInfo.getHangUpCountDown() ==0) {
                    tvPriceTip.setText(avInfo.getMsg());
                } else {
                    long millisInFuture = (60 - avInfo.getHangUpCountDown()) * 1000;
                    mCountDownTimerUtils = new TimeCount(millisInFuture);
                    mCountDownTimerUtils.start();
                }
            }
        }

        // Below API 26 (O) there is no picture-in-picture support, so the small-window button is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ivSmallWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the call layout and the beauty-settings layout. In beauty mode the panel is
     * toggled once through performClick, and the small-window button becomes a back button.
     */
    private void initIntent() {
        if (settingBeautyFlag != 0) { // 设置美颜进入
            mMeiyan.performClick();
            findViewById(R.id.bottomVideoLL).setVisibility(View.GONE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.GONE);
            mTvTimer.setVisibility(View.GONE);
            ivSmallWindow.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
            mLocalPreviewLayout.setVisibility(View.GONE);
            mRemotePreviewLayout.setVisibility(View.GONE);
            mSettingBeautyMayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottomVideoLL).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.VISIBLE);
            mTvTimer.setVisibility(View.VISIBLE);
            ivSmallWindow.setImageDrawable(getResources().getDrawable(R.drawable.ic_minimize2));
            mLocalPreviewLayout.setVisibility(View.VISIBLE);
            mRemotePreviewLayout.setVisibility(View.VISIBLE);
            mSettingBeautyMayout.setVisibility(View.GONE);
        }
    }

    private void initVideo() {
        final Intent intent = getIntent();

        // The channel is stored globally and used to build rtcSvc. A null channel skips the join
        // below.
        mChannel = intent.getStringExtra("key-calling-channel");
        global().setCallingChannel(mChannel);
        rtcSvc = new AgoraRTCSvc(mChannel);
        try {
            if (intent.getStringExtra("key-calling-peer") != null) {
                mPeerUid = Integer.valueOf(intent.getStringExtra("key-calling-peer"));
            } else {
                // A missing peer is normal in beauty mode. Only in a call does it end the screen.
                if (settingBeautyFlag == 0) { // 非美颜
                    boolean checkPermissions = PermissionUtils.hasPermissions(this, Arrays.asList(new String[]{"android.permission.CAMERA"}));
                    // Without camera permission it shows a toast, posts JumpMessageBean(5), hangs
                    // up and returns before any engine setup.
                    if (!checkPermissions) {
                        Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new JumpMessageBean(5));
                        hangup();
                        return;
                    }
                    // The wrong-number toast and JumpMessageBean(4) are skipped when the top
                    // activity's class name contains "SettingActivity" or "SettingBeautyActivity".
                    // hangup still runs.
                    Activity activity = ActivityStack.getCurrentActivity();
                    if (activity != null) {
                        if (!activity.getClass().getSimpleName().contains("SettingActivity")) {
                            if (!activity.getClass().getSimpleName().contains("SettingBeautyActivity")) {
                                Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new JumpMessageBean(4));
                            }
                        }
                    }
                    hangup();
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // Peer extra present but not numeric. The permission check matches the branch above,
            // but JumpMessageBean(4) is always posted here, and the toast appears only when the
            // top activity is a VideoActivity.
            if (settingBeautyFlag == 0) { // 非美颜
                boolean checkPermissions = PermissionUtils.hasPermissions(this, Arrays.asList(new String[]{"android.permission.CAMERA"}));
                if (!checkPermissions) {
                    Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                }
                Activity activity = ActivityStack.getCurrentActivity();
                if (activity != null) {
                    if (activity.getClass().getSimpleName().contains("VideoActivity")) {
                        Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                    }
                }
                EventBus.getDefault().post(new JumpMessageBean(4));
                hangup();
                return;
            }
        }

        // Live broadcasting channel profile
        rtcEngine().setChannelProfile(1);

        // Enable the video module
        rtcEngine().enableVideo();

        // Set the role of broadcaster
        rtcEngine().setClientRole(1);
        // Frames come from RtcVideoConsumer rather than from the engine's own capture.
        rtcEngine().setVideoSource(new RtcVideoConsumer());

        // The local preview is set up before joining, so own camera shows while waiting for the
        // peer.
        setVideoConfiguration();
        setupLocalPreview();

        if (mChannel != null) {
            // Joins using own user id parsed as an int. A non-numeric id would throw
            // NumberFormatException here.
            joinRtcChannel(mChannel, "", Integer.parseInt(config().getUserId()));
        }
    }

    /**
     * 设置本地预览视图
     */
    private void setupLocalPreview() {
        // Set up local video view
        final TextureView surfaceView = setupVideo(Integer.parseInt(config().getUserId()), true);
        // The view goes into the call layout or the beauty layout depending on the mode. Either
        // way meiyanObserver renders into it.
        if  (surfaceView != null) {
            if (settingBeautyFlag == 0) {
                if (surfaceView != null) {
                    mLocalPreviewLayout.addView(surfaceView);
                }
            } else {
                mSettingBeautyMayout.addView(surfaceView);
            }
            meiyanObserver.setLocalPreview(surfaceView);
            // Five-second watchdog: if the label still reads the zero elapsed time, hang up. The
            // label changes only after the peer joins and the one-second interval in
            // originalFeeDeductionData starts.
            int time = 5000;
            // 5秒后计时仍未开始则挂断
            new Handler().postDelayed(() -> {
                String s = "您已聊:00:00:00";
                String s1 = mTvTimer.getText().toString().trim();
                if (s.contentEquals(s1)) {
                    hangup();
                }
            }, time);

            // In beauty mode this button acts as back. In a call it hands the screen to
            // floatingViewUtil's floating view.
            ivSmallWindow.setOnClickListener(v -> {
                if (settingBeautyFlag != 0) {
                    finish();
                } else {
                    CallStateManager.getInstance().setSmallWindowShowing(true);
                    floatingViewUtil.showFloatingView(VideoActivity.this, true);
                }
            });
            faceUnityView.setBeautyControlView(0);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering PiP hides every control and the small preview and refreshes capture. Leaving
        // restores them, shows the tip to male users and clears the floating and PiP flags.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        this.isInPictureInPictureMode = isInPictureInPictureMode;

        Log.e("jdoe", "isInPictureInPictureMode:-->"+isInPictureInPictureMode);
        if (isInPictureInPictureMode){
            ivSmallWindow.setVisibility(View.GONE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.GONE);
            findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
            mLocalPreviewLayout.setVisibility(View.GONE);
            mTvTimer.setVisibility(View.GONE);
            tvPriceTip.setVisibility(View.GONE);
            CallStateManager.getInstance().setInPictureInPicture(true);
            if (meiyanObserver != null) {
                meiyanObserver.refreshCapture();
            }
        } else {
            //退出PiP模式
            ivSmallWindow.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.VISIBLE);
            findViewById(R.id.lly_dialog_operation).setVisibility(View.VISIBLE);
            mLocalPreviewLayout.setVisibility(View.VISIBLE);
            mTvTimer.setVisibility(View.VISIBLE);
            if(BaseApp.isIsMan()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            CallStateManager.getInstance().setSmallWindowShowing(false);
            CallStateManager.getInstance().setInPictureInPicture(false);
            LogUtils.i(TAG, "VideoActivity - isNeedFinish:" + isNeedFinish);
            Log.e("jdoe", "VideoActivity - isNeedFinish:" + isNeedFinish);
            if (isNeedFinish) {
                hangup();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so floatingViewUtil can handle results of activities it started.
        floatingViewUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        // Only the expected peer starts the paid part of the call. The av info request and the
        // start time come before the timers that depend on them.
        if (uid != mPeerUid) {
            return;
        }
        initAvForRealTime(String.valueOf(mPeerUid));
        startTime = System.currentTimeMillis();
        originalFeeDeductionData(uid, startTime);
    }


    /**
     * Starts everything tied to the peer: rtcSvc with the start time, the sampling and upload
     * timers, a price-tip listener, the one-second elapsed label, and message 3, which attaches
     * the peer's video after one second.
     */
    public void originalFeeDeductionData(int uid, long startTime) {
        try {
            this.uid = uid;
            rtcSvc.create(this,ApiRequest.TYPE_AV, String.valueOf(mPeerUid), startTime);
            createPortrayaLegality(ApiRequest.TYPE_AV, String.valueOf(mPeerUid), startTime);
            createPortrayaLegalityUpload(ApiRequest.TYPE_AV);
            rtcSvc.setOnRefreshMoneyListener(moneyInfo -> {
                if (BaseApp.isIsMan()) {
                    if (moneyInfo != null) {
                        // The price per minute from rtcSvc is shown only to male users. A null
                        // moneyInfo leaves the old text.
                        tvPriceTip.setText("消耗"+moneyInfo.getPrice()+"彩虹/分钟");
                    }
                }
            });

            RxTimerUtil.interval(1000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long sendNum) {
                    long currentTime = System.currentTimeMillis();
                    // Elapsed milliseconds since the peer joined, formatted by
                    // TimeUtils.stringForTime.
                    long time = currentTime - startTime;
                    mTvTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(time)));
                }
            });
            runOnUiThread(() -> {
                showLoading();
                Message msg = new Message();
                msg.what = 3;
                mHandler.sendMessage(msg);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*对方离开频道时结束通话*/
    @Override
    public void onUserOffline(final int uid, int reason) {
        // Only the peer leaving ends the call. This calls finish rather than hangup, so no call
        // order is sent here.
        if (uid != mPeerUid) {
            return;
        }
        finish();
    }

    public void onButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_hangup) {
            hangup();
        } else if (id == R.id.iv_audio_control) {
            // muteLocalAudioStream(true) while activated, meaning unmuted. The first click mutes
            // and clears activated, and the second unmutes.
            rtcEngine().muteLocalAudioStream(mMuteBtn.isActivated());
            mMuteBtn.setActivated(!mMuteBtn.isActivated());
        } else if (id == R.id.iv_video_control) {
            // Same toggle as audio, applied to the local video stream.
            rtcEngine().muteLocalVideoStream(mCameraBtn.isActivated());
            mCameraBtn.setActivated(!mCameraBtn.isActivated());
        } else if (id == R.id.iv_camera_switch) {
            rtcEngine().switchCamera();
            // meiyanObserver is notified after the engine switches cameras so its processing
            // follows the new camera.
            meiyanObserver.onCameraChangeRequested();
        }
    }

    @Override
    protected void onAcceptCallFailure(int resultCode) {
    }

    @Override
    public void hangup() {
        // The call order carries the start time, peer uid and own id. finish then does the
        // teardown.
        CallOrderUtil.sendCallOrder(ChannelType.VIDEO, startTime,
                String.valueOf(mPeerUid), config().getUserId());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the displayed flag once the activity is destroyed, whichever path finished it.
        CallStateManager.getInstance().setCallActivityAlive(false);
    }


    @Override
    public void finish() {
        // Teardown order: gift animations, channel, rtcSvc duration, timers, the in-call flag,
        // then the platform finish, releasing meiyanObserver and popping the activity stack. An
        // exception part way through is only logged, so the later steps are skipped.
        try {
            GiftAnimalUtil.clear();
            leaveChannel();
            if (rtcSvc != null) {
                // Truncates to whole seconds, for example 95400 ms gives 95.
                int second = (int)((System.currentTimeMillis() - startTime) / 1000);
                rtcSvc.setLongTime(second);
                rtcSvc.cancelTimer();
            }
            if (portrayaLegalityTimer != null){
                portrayaLegalityTimer.cancel();
                // purge drops the cancelled tasks from the Timer queue.
                portrayaLegalityTimer.purge();
            }
            if (portrayaLegalityTimerUpload != null){
                portrayaLegalityTimerUpload.cancel();
                portrayaLegalityTimerUpload.purge();
            }
            RxTimerUtil.cancel();
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.cancel();
            }
            CallStateManager.getInstance().setInCall(false);
            super.finish();
            meiyanObserver.release();
            ActivityStack.popActivity(new WeakReference<>(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    } // end of finish

    @Override
    public void onStop() {
        // Stopping while in PiP, such as when the small window is closed, ends the call.
        super.onStop();
        if (isInPictureInPictureMode) {
            hangup();
        }
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * 接受邀请事件
     * @param invitation RTM视频 电话 邀请
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Incoming invitations during a call are logged and not answered.
        LogUtils.e(TAG, "Ignore remote invitation from " + invitation.getCallerId() + " while in calling");
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember fromMember) {

    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember fromMember) {

    }

    public Context getContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallEvent(WalletEvent event) {
        // Only in a call with an open gift dialog. The account is read again from UserPrefs after
        // a wallet change.
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.updateBalance(UserPrefs.getYxAccount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashCount(CashCountBean event) {
        // Updates the balance shown in the open gift dialog.
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.updateBalance(event.cashCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceCash(BalanceCash balanceCash) {
        // Same update as onCashCount, fed by a different event type.
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.updateBalance(balanceCash.balanceCashCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMG2(M2G m2g) {
        // Stored only in call mode.
        if (settingBeautyFlag == 0) {
            isFreeVideoEnter = m2g.isFreeVideoEnter;
            giftId = m2g.giftId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftDialog(GiftDialogVideoEntry giftDialogVideoEntry) {
        // For the "GiftDialogFragment" flag it moves the call into the floating view through the
        // small-window button. It then drops the gift dialog and answers with a
        // GiftDialogBaseEntry tagged "VideoActivity".
        if (settingBeautyFlag == 0) {
            if (giftDialogVideoEntry.getIsFlag().contentEquals("GiftDialogFragment")) {
                ivSmallWindow.performClick();
                if (giftDialogFragment != null) {
                    giftDialogFragment.dismiss();
                    giftDialogFragment = null;
                }
                EventBus.getDefault().post(new GiftDialogBaseEntry("VideoActivity"));
            }
        }
    }

    /**
     * 画像合法性
     */
    public void createPortrayaLegality(int type, String channel, long startTime) {
        // The Timer is always created, so finish can cancel it, but it is scheduled only for
        // non-male users. The first sample fires at once, then one every collectInterval seconds,
        // for example at 0, 5 and 10 s.
        try {
            UserPrefs.getYxAccount();
            portrayaLegalityTimer = new Timer();
            this.startTime = startTime;

            if (BaseApp.isIsMan()) return;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 6;
                    mHandler.sendMessage(msg);
                }
            };
            // The Timer thread only posts message 6, so sampling runs on the main looper. A zero
            // interval makes schedule throw IllegalArgumentException, which is caught and logged
            // here.
            portrayaLegalityTimer.schedule(task, 0, collectInterval * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时向服务器报送画像合法性计数
     */
    public void createPortrayaLegalityUpload(int type) {
        // Like the sampler, it is created for everyone and scheduled only for non-male users.
        // There is no try here, so an exception reaches originalFeeDeductionData's catch and skips
        // the steps after it.
        portrayaLegalityTimerUpload = new Timer();

        if (BaseApp.isIsMan()) return;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                Bundle bundle = new Bundle();
                // The ids and type are packed on the Timer thread for each run and read back in
                // message 4.
                bundle.putString("myself_uid", config().getUserId());
                bundle.putString("cid", mChannel);
                bundle.putInt("type", type);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
        portrayaLegalityTimerUpload.schedule(task, 0, uploadInterval * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        // Index 8 restarts the card countdown for exactly hangUpCountDown seconds, for example 30
        // gives 30000 ms, unlike initUI's 60-minus form. Zero hides the tip.
        if (jumpMessageBean.index==8){
            if (jumpMessageBean.hangUpCountDown != 0){
                long millisInFuture = jumpMessageBean.hangUpCountDown * 1000;
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancel();
                }
                mCountDownTimerUtils = new TimeCount(millisInFuture);
                mCountDownTimerUtils.start();
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Only beauty mode finishes, so during a call the user must hang
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (settingBeautyFlag != 0) { // 设置美颜进入
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the main looper, so Timer-thread messages and deferred swaps run on the UI thread.
     * 1 and 2 finish a PiP swap, 3 attaches the peer's video, 4 uploads samples and 6 takes a
     * sample.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: // 切换视频彼此身份
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isResume comes from BaseCallActivity, and views are changed only
                                // while it is false. hideLoading runs either way.
                                if (!isResume) {
                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }
                                    TextureView localVideo = setupVideo(Integer.parseInt(config().getUserId()), true);
                                    if (localVideo != null) {
                                        mRemotePreviewLayout.addView(localVideo);
                                        meiyanObserver.setLocalPreview(localVideo);
                                        videoSwitchFlag = false;
                                        mLocalPreviewLayout.setClickable(true);
                                    }
                                }
                                hideLoading();
                            }
                        }, 1000);
                        break;

                    case 2: // 切换视频彼此身份
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isResume) {
                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }
                                    TextureView remoteSurfaceView = setupVideo(uid, false);
                                    if (remoteSurfaceView != null) {
                                        mRemotePreviewLayout.addView(remoteSurfaceView);
                                        videoSwitchFlag = true;
                                        mLocalPreviewLayout.setClickable(true);
                                    }
                                }
                                hideLoading();
                            }
                        }, 1000);
                        break;

                    case 3:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isResume) {
                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }
                                    TextureView remoteSurfaceView = setupVideo(uid, false);
                                    // The peer's view is attached only in call mode.
                                    if (settingBeautyFlag == 0) {
                                        if (mRemotePreviewLayout != null) {
                                            mRemotePreviewLayout.addView(remoteSurfaceView);
                                        }
                                    }
                                }
                                hideLoading();
                            }
                        }, 1000);
                        break;

                    case 4:
                        try {
                            Bundle data = msg.getData();
                            String myselfUid = data.getString("myself_uid");
                            String cid = data.getString("cid");
                            int type = data.getInt("type");

                            ApiRequest apiRequest = new ApiRequest<>();
                            // The list is copied into an array at send time. The sent samples are
                            // removed only when the server reports success, so after a failed
                            // upload the samples stay for the next period.
                            String[][] portrayaLegalityArray = {portrayaLegalityList.toArray(new String[portrayaLegalityList.size()])};
                            final int uploadedCount = portrayaLegalityArray[0].length;
                            //上传美颜检测数据
                            apiRequest.uploadPortrayaLegality(myselfUid, cid, type, portrayaLegalityArray[0], new ApiCallbacks.ResultCallback2<BaseResult>() {
                                @Override
                                public void successCallback(BaseResult callback) {
                                    if (callback.isSuccess()) {//上传成功，移除已上传数据，置空数组
                                        portrayaLegalityList.subList(0, Math.min(uploadedCount, portrayaLegalityList.size())).clear();
                                        portrayaLegalityArray[0] = null;
                                    }
                                }

                                @Override
                                public void failureCallback(String errMsg, int errCode) {

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 6:// 画像合法性计数
                        // Takes one sample from meiyanObserver and stores the int as a string for
                        // the upload.
                        int meiYanValue = meiyanObserver.setMeiYan();
                        portrayaLegalityList.add(meiYanValue + "");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Hides the loading indicator after any handler failure so it cannot stay stuck on
                // screen.
                hideLoading();
            }

        }
    }; // end of  mHandler

} // end of class
