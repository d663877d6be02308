/*
 * Runs the screen for an ongoing one-to-one audio call. initData marks the call active in
 * CallStateManager and sets up the views and an optional free-trial countdown. It then reads the
 * channel and peer id from the intent, configures the RTC engine for audio only and joins the
 * channel. When the expected peer joins, rtcSvc starts and a one-second elapsed-time ticker runs.
 * Hanging up, the peer leaving or the countdown ending all go through finish, which tears
 * everything down. Annotated event methods refresh the gift dialog balance, and small-window or
 * picture-in-picture mode hides most controls.
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.M2G;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.permission.PermissionUtils;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.common.service.locator.ServiceLocator;
import io.agora.openduo.network.models.UserModel;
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
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioActivity extends BaseCallActivity implements
        FlagCallInterface, FlagCallingInterface {

    private static final String TAG = AudioActivity.class.getSimpleName();

    /**
     * Parsed from the key-calling-peer extra; onUserJoined and onUserOffline ignore every other
     * uid.
     */
    private int mPeerUid;
    private String mChannel;
    private ImageView mMuteBtn;
    private ImageView mSendGif;
    private TextView mTvTimer;
    private TextView tvPriceTip;

    /**
     * Stays 0 until the peer joins, so hangup and finish see 0 if the peer never arrives.
     */
    private long startTime = 0;

    private AgoraRTCSvc rtcSvc;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audio;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Leaves the waiting state and marks a call in progress; finish clears the in-call flag
        // again.
        CallStateManager.getInstance().setCallWaiting(false);
        CallStateManager.getInstance().setInCall(true);
        initIntent();
        initUI();
        initVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Set by onStop and cleared by onResume. If it is still true when picture-in-picture ends, the
     * call is hung up, so leaving that mode after the activity was stopped ends the call.
     */
    private boolean isNeedFinish = false;

    @Override
    protected void onResume() {
        super.onResume();
        isNeedFinish = false;
    }

    private ImageView ivSmallWindow;
    private LinearLayout audioSmallWindowLL,lly_bottom;
    private TextView audioSmallWindowTimer;
    private TextView tv_audio_control;
    private TextView tv_hangup;

    private void initUI(){

        mSendGif = (ImageView) findViewById(R.id.iv_sendGif);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        tvPriceTip = (TextView) findViewById(R.id.tvPriceTip);
        ivSmallWindow = (ImageView)findViewById(R.id.iv_small_window);
        audioSmallWindowLL = (LinearLayout)findViewById(R.id.audioSmallWindowLL);
        audioSmallWindowTimer = (TextView) findViewById(R.id.audioSmallWindowTimer);
        tv_audio_control = (TextView) findViewById(R.id.tv_audio_control);
        tv_hangup = (TextView) findViewById(R.id.tv_hangup);
        lly_bottom = (LinearLayout) findViewById(R.id.lly_bottom);
        mMuteBtn = (ImageView) findViewById(R.id.iv_audio_control);
        mMuteBtn.setActivated(true);
        // Any open gift dialog is dismissed and replaced by a fresh one from ServiceLocator. Each
        // sent gift gets the peer uid as its account before it is posted on EventBus.
        mSendGif.setOnClickListener(e -> {
            if(giftDialogFragment != null){
                giftDialogFragment.dismiss();
                giftDialogFragment = null;
            }
            giftDialogFragment = ServiceLocator.getService(GiftDialogProvider.class).createGiftDialog();
            giftDialogFragment.setOnSendGiftListener(bean -> {
                bean.setAccount(String.valueOf(mPeerUid));
                EventBus.getDefault().post(bean);
            });
            giftDialogFragment.show(getSupportFragmentManager(),"gift_dialog");
            giftDialogFragment.updateBalance(UserPrefs.getYxAccount());
        });
        if (BaseApp.isIsMan()){
            tvPriceTip.setVisibility(View.VISIBLE);
        }else {
            tvPriceTip.setVisibility(View.GONE);
        }
        ImAvInfoBean imAvInfoBean = CallStateManager.getInstance().getImAvInfo();
        if (imAvInfoBean!= null){
            // A zero countdown means no free trial, and the info's message is shown as the price
            // tip instead.
            if (imAvInfoBean.getHangUpCountDown()==0){
                tvPriceTip.setText(imAvInfoBean.getMsg());
            }else {
                // The remaining trial time is 60 minus the countdown value, treated as seconds and
                // converted to ms. For example, a countdown of 20 gives (60-20)*1000 = 40000 ms,
                // ticking every second.
                long mUptimeMillis = (60 - imAvInfoBean.getHangUpCountDown()) * 1000;
                mCountDownTimerUtils = new TimeCount(mUptimeMillis);
                mCountDownTimerUtils.start();
            }
        }
        // The small-window button is hidden below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            ivSmallWindow.setVisibility(View.GONE);
        }

        ivSmallWindow.setOnClickListener(e -> {
            CallStateManager.getInstance().setSmallWindowShowing(true);
            floatingViewUtil.showAudioFloatingView(this,true);
        });
    }

    private void initVideo() {
        Intent i = getIntent();
        mChannel = i.getStringExtra("key-calling-channel");
        global().setCallingChannel(mChannel);

        rtcSvc = new AgoraRTCSvc(mChannel);

        try {
            // A missing peer extra ends the call at once. With camera permission, the wrong-number
            // toast appears only if this screen is on top, and JumpMessageBean(5) is posted
            // before hangup. This branch then returns, so the setup below is skipped.
            // Without permission, a permission toast is shown and the method returns.
            if (i.getStringExtra("key-calling-peer") != null) {
                mPeerUid = Integer.valueOf(i.getStringExtra("key-calling-peer"));
            } else {
                if (PermissionUtils.hasPermissions(this, Arrays.asList(

                        Manifest.permission.CAMERA

                ))) {
                    Activity currentActivity = ActivityStack.getCurrentActivity();
                    if (currentActivity != null && currentActivity.getClass().getSimpleName().contains("AudioActivity")) {
                        Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                } else {
                    Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                }
            }
        } catch (NumberFormatException e) {
            if (PermissionUtils.hasPermissions(this, Arrays.asList(

                    Manifest.permission.CAMERA

            ))) {
                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity != null && (!currentActivity.getClass().getSimpleName().contains("SettingActivity") && !currentActivity.getClass().getSimpleName().contains("SettingBeautyActivity"))) {
                    Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                }
                hangup();
                return;
            } else {
                Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new JumpMessageBean(5));
                hangup();
                return;
            }
        }

        UserModel peerUser = CallStateManager.getInstance().getCallUser();
        if (peerUser != null) {
            NiceImageView avatar = (NiceImageView) findViewById(R.id.iv_call_user);
            TextView nickName = (TextView) findViewById(R.id.tv_call_user);

            nickName.setText(peerUser.nickname);
            Glide.with(this)
                    .load(peerUser.avatar)
                    .into(avatar);
        }

        // Audio-only setup before joining: video is disabled, and the raw value 1 is passed for
        // both channel profile and client role.
        rtcEngine().setChannelProfile(1);
        rtcEngine().disableVideo();
        rtcEngine().setClientRole(1);

        // Joins with the local user id from config() parsed as an int; a non-numeric id would
        // throw here uncaught.
        joinRtcChannel(mChannel, "", Integer.parseInt(config().getUserId()));
    }

    /**
     * Entering the mode hides every control and both timers and records the state. Leaving it
     * restores the timer, bottom bar and small-window button, and shows the price tip only when
     * BaseApp.isIsMan() is true. It keeps the dialog row hidden, clears both small-window and PiP
     * flags, and hangs up if onStop ran meanwhile.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {//该回调用于监听activity的状态变化
        super.onPictureInPictureModeChanged(isInPictureInPictureMode,newConfig);
        try {
            if (isInPictureInPictureMode){
                ivSmallWindow.setVisibility(View.GONE);
                findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
                mTvTimer.setVisibility(View.GONE);
                tvPriceTip.setVisibility(View.GONE);
                audioSmallWindowLL.setVisibility(View.GONE);
                lly_bottom.setVisibility(View.GONE);
                CallStateManager.getInstance().setInPictureInPicture(true);
            } else {
                ivSmallWindow.setVisibility(View.VISIBLE);
                findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
                mTvTimer.setVisibility(View.VISIBLE);
                if (BaseApp.isIsMan()){
                    tvPriceTip.setVisibility(View.VISIBLE);
                }else {
                    tvPriceTip.setVisibility(View.GONE);
                }
                lly_bottom.setVisibility(View.VISIBLE);
                audioSmallWindowLL.setVisibility(View.GONE);
                CallStateManager.getInstance().setSmallWindowShowing(false);
                CallStateManager.getInstance().setInPictureInPicture(false);
                if (isNeedFinish){
                    hangup();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the small-window button, and every activity result is forwarded to it.
     */
    protected FloatingViewUtil floatingViewUtil = new FloatingViewUtil();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        floatingViewUtil.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (uid != mPeerUid) {
            return;
        }

        // Every duration measures from this moment: the on-screen timer, the call order sent by
        // hangup and the length given to rtcSvc in finish.
        startTime = System.currentTimeMillis();
        rtcSvc.create(this, ApiRequest.TYPE_VOICE, String.valueOf(mPeerUid), startTime);
        // The price tip is rewritten only when BaseApp.isIsMan() is true and a non-null bean
        // arrives.
        rtcSvc.setOnRefreshMoneyListener(bean -> {
            if (BaseApp.isIsMan()) {
                if (bean != null) {
                    tvPriceTip.setText("消耗" + bean.getPrice() + "彩虹/分钟");
                }
            }
        });
        // Each second, both the main timer and the small-window timer show now minus startTime,
        // formatted by TimeUtils.stringForTime; RxTimerUtil.cancel in finish stops it.
        RxTimerUtil.interval(1000L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                long time = System.currentTimeMillis() - startTime;
                mTvTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(time)));
                audioSmallWindowTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(time)));
            }
        });


    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (uid != mPeerUid) {
            return;
        }

        // The peer leaving calls finish directly, so unlike hangup no call order is sent.
        finish();
    }

    public void onButtonClicked(View v) {
        int id = v.getId();

        if (id == R.id.iv_hangup || id == R.id.tv_hangup) {
            hangup();
        } else if (id == R.id.iv_audio_control || id == R.id.tv_audio_control) {
            // The button starts activated (see initUI), so the first tap passes true and mutes,
            // then clears the flag; the next tap passes false and unmutes.
            rtcEngine().muteLocalAudioStream(mMuteBtn.isActivated());
            mMuteBtn.setActivated(!mMuteBtn.isActivated());
        }
    }

    /**
     * Empty override, so back does nothing; the call ends only through hangup, the peer leaving or
     * the countdown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void hangup() {
        // Reports the call with its start time, peer id and local id before closing.
        CallOrderUtil.sendCallOrder(ChannelType.AUDIO, startTime, String.valueOf(mPeerUid), config().getUserId());
        finish();
    }

    GiftDialogFragment giftDialogFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallStateManager.getInstance().setCallActivityAlive(false);

    }

    @Override
    public void finish() {
        // Tear-down order: gift animations are cleared and the RTC channel is left. rtcSvc then
        // gets the call length in whole seconds, e.g. 125400 ms becomes 125, and its timer is
        // cancelled. The null check covers finish running before initVideo creates rtcSvc.
        GiftAnimalUtil.clear();
        leaveChannel();
        if (rtcSvc != null) {
            int longtime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            rtcSvc.setLongTime(longtime);
            rtcSvc.cancelTimer();
        }
        RxTimerUtil.cancel();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }

        CallStateManager.getInstance().setInCall(false);
        super.finish();
        // The activity is removed from ActivityStack only after super.finish has run.
        ActivityStack.popActivity(new WeakReference<Activity>(this));
    }

    @Override
    protected void onAcceptCallFailure(int reason) {
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Records that the window went out of view; the picture-in-picture callback reads this
        // flag.
        isNeedFinish = true;
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Incoming invitations are only logged while a call is active.
        LogUtils.i(TAG, "Ignore remote invitation from " + invitation.getCallerId()
                + " while in calling");
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        // Error value 4 from the local video state turns local audio off; any other value turns it
        // back on.
        if (error == 4) {
            rtcEngine().enableLocalAudio(false);
        } else {
            rtcEngine().enableLocalAudio(true);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallEvent(WalletEvent walletEvent) {
        // giftDialogFragment is only set once the gift button has been tapped, so this handler
        // checks it first.
        if (giftDialogFragment != null) {
            giftDialogFragment.updateBalance(UserPrefs.getYxAccount());
        }
    }

    /*
    余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashCount(CashCountBean cashCountBean) {
        // Shows the count carried by the event rather than re-reading preferences.
        if (giftDialogFragment != null) {
            giftDialogFragment.updateBalance(cashCountBean.cashCount);
        }
    }

    /*
   体验券余额
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceCash(BalanceCash balanceCashCount) {
        if (giftDialogFragment != null) {
            giftDialogFragment.updateBalance(balanceCashCount.balanceCashCount);
        }
    }

    //体验券id
    private boolean isFreeVideoEnter;
    private String giftId;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMG2(M2G m2G) {
        // Keeps the free-entry flag and gift id from the latest event.
        isFreeVideoEnter = m2G.isFreeVideoEnter;
        giftId = m2G.giftId;
    }

    private TimeCount mCountDownTimerUtils;

    private void initIntent() {

    }

    /**
     * Free-trial countdown started from initUI. Each tick shows the remaining whole seconds in the
     * price tip, e.g. 39500 ms left shows 39, and reaching zero hangs up the call.
     */
    class TimeCount extends CountDownTimer {
        private final static int TIME_TASCK = 1000;

        public TimeCount(long mUptimeMillis) {
            super(mUptimeMillis, TIME_TASCK);
        }

        @Override
        public void onFinish() {
            hangup();
        }

        @Override
        public void onTick(long l) {
            if (BaseApp.isIsMan()) {
                tvPriceTip.setVisibility(View.VISIBLE );
            }else{
                tvPriceTip.setVisibility(View.GONE );
            }
            // The tip is made non-clickable while the trial countdown owns its text.
            tvPriceTip.setClickable(false);
            String s = "你正在使用" + l / 1000 + "秒免费体验券";
            tvPriceTip.setText("" + s);
        }
    }

}
