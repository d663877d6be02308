/*
 * Bills a live call once a minute and ends it when billing fails. create starts a Timer whose task
 * posts a message to a main-thread Handler every 60 seconds. The handler calls the chat speed API,
 * passes the result to the listener, logs an analytics event, and may open a low-balance dialog,
 * schedule a hang-up countdown event and update the level. On a billing failure it computes the
 * elapsed seconds, stores them in longTime and calls cancelTimer, which stops the timer and
 * reports the hang-up to the server. It then clicks the screen's hang-up button and shows a dialog
 * chosen by the error code. create only starts billing when BaseApp.isIsMan() is true, and the
 * context it receives must be an Activity for the hang-up step to work.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.dialog.AuthDialog;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.GiftRecommendDialog;
import com.fentavo.commonlibrary.AppSession;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.yunxin.nertc.AVChatSoundPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AgoraRTCSvc {
    private static final String TAG = "zhangsan - " + AgoraRTCSvc.class.getSimpleName();
    /**
     * A new Timer is made by each successful create; cancelTimer cancels it, and a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Base unit in milliseconds; the schedule call multiplies it by 60, giving a 60000 ms period.
     */
    private static final int DELAY_TIME = 1000;
    private Context context;
    /**
     * Stops a second create from starting another timer while one runs; cancelTimer resets it.
     */
    private boolean isRunning = false;
    private String mChannelId;
    /**
     * The call length in seconds that cancelTimer sends to hangUpCall. It stays 0 unless
     * setLongTime was called before.
     */
    private int longTime = 0;
    /**
     * Call start in milliseconds, stored by create; the failure path subtracts it from the current
     * time.
     */
    private long startTime = 0;
    private long failureStartTime = 0;
    /**
     * Static so that the static setDialog can use it for the gift recommendation request. Each
     * create overwrites it, so it holds the peer of the latest call.
     */
    private static String peerUid;

    /**
     * Starts true, becomes false once the hang-up request succeeds, and is set back to true if it
     * fails.
     */
    public boolean isHangupFlag = true;
    public boolean isFeeDeductionFlag = true;
    public boolean isFirstFlag = true;

    private int isFirstFeeDeductionFlag = 0;

    /**
     * Bound to the main looper, so messages sent from the Timer thread run their API calls and
     * dialogs on the UI thread.
     */
    private Handler speedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 1-计费请求
                if (msg.what == 1) {
                    // These keys and the type are filled in by the TimerTask in create.
                    Bundle bundle = msg.getData();
                    String toUid = bundle.getString("to_uid");
                    String cid = bundle.getString("cid");
                    int type = bundle.getInt("type");
                    new ApiRequest<>().getImChatSpeed(type, toUid, cid, new ApiCallbacks.ResultCallback2<ImChatSpeedBean>() {
                        @Override
                        public void successCallback(ImChatSpeedBean param) {
                            // With no listener set, the result still drives the analytics event,
                            // the dialogs and the countdown below.
                            if (onRefreshMoneyListener != null) {
                                onRefreshMoneyListener.onRefresh(param);
                            }
                            // The two branches build the same event and differ only in the "xwxs"
                            // value, which is chosen by whether type equals TYPE_VOICE.
                            if (type == ApiRequest.TYPE_VOICE) {
                                String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                Map<String, String> map = new HashMap<>();
                                map.put("yhxb", sex);
                                map.put("yhid", UserPrefs.getYxAccount());
                                map.put("xwxs", "语音通话");
                                map.put("hyid", cid + "");
                                map.put("hynl", "");
                                map.put("hydq", "");
                                UmengEventUtil.onEvent(BaseApp.getInstance(), "xfxw", map);
                            } else {
                                String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                Map<String, String> map = new HashMap<>();
                                map.put("yhxb", sex);
                                map.put("yhid", UserPrefs.getYxAccount());
                                map.put("xwxs", "视频通话");
                                map.put("hyid", cid + "");
                                map.put("hynl", "");
                                map.put("hydq", "");
                                UmengEventUtil.onEvent(BaseApp.getInstance(), "xfxw", map);
                            }
                            // 余额即将不足时去请求balance的接口 弹出余额不足dialog的提示
                            if (1 == param.getWillNoMoney()) {
                                // The balance dialog attaches to whatever activity is on top of
                                // ActivityStack, and is skipped when there is none or it has been
                                // destroyed.
                                Activity activity = ActivityStack.getCurrentActivity();
                                if (activity != null && !activity.isDestroyed()) {
                                    new ApiRequest<>().request(1, new ApiCallbacks.ResultCallback2<BaseResult<BalanceNewBean>>() {

                                        @Override
                                        public void successCallback(BaseResult<BalanceNewBean> param) {
                                            if (param.data != null) {
                                                // Any BalanceDialog2 already shown is replaced, so
                                                // only one is visible. A null data field falls back
                                                // to a plain BalanceDialog with its go button made
                                                // visible.
                                                if (BalanceDialog2.instance != null) {
                                                    if (BalanceDialog2.instance.isShowing())
                                                        BalanceDialog2.instance.dismiss();
                                                    BalanceDialog2.instance = null;
                                                }
                                                BalanceDialog2.create(activity, param.data, 1).show();
                                            } else {
                                                BalanceDialog mathDialog = new BalanceDialog(activity, 1);
                                                mathDialog.show();
                                                mathDialog.setGoVisible(true);
                                            }
                                        }

                                        @Override
                                        public void failureCallback(String msg, int code) {
                                            Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            if (param.getHangUpCountDown() != 0) {
                                // For example, a countdown of 10 gives (60 - 10) * 1000 = 50000
                                // ms, so JumpMessageBean(8, 10) is posted 50 s later. A countdown
                                // of 0 posts nothing.
                                long delayMillis = (60 - param.getHangUpCountDown()) * 1000;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new JumpMessageBean(8, param.getHangUpCountDown()));
                                    }
                                }, delayMillis);
                            }
                            AppSession.getInstance().setLevel(param.getLevel());
                        }

                        @Override
                        public void failureCallback(String msg, int code) {
                            // Integer division truncates: a call that started 125800 ms ago gives
                            // 125 seconds.
                            int totalTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                            // longTime must be set before cancelTimer, because cancelTimer sends
                            // it in the hang-up request.
                            setLongTime(totalTime);
                            cancelTimer();
                            // hangUp runs after the timer is stopped, so no further billing
                            // message is queued while the call ends.
                            hangUp();
                            // Code 44002 is posted on the EventBus as an RtcBalanceBean, and
                            // setDialog is not called; every other code goes to setDialog.
                            if (code == 44002) {
                                RtcBalanceBean bean = new RtcBalanceBean(code, msg);
                                EventBus.getDefault().post(bean);
                            } else {
                                setDialog(msg, code);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 刷新余额接口监听接口
    public interface OnRefreshMoneyListener {
        /**
         * 回调
         * @param speed
         */
        void onRefresh(ImChatSpeedBean speed);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnRefreshMoneyListener.
     */
    public OnRefreshMoneyListener onRefreshMoneyListener;

    /**
     * The channel id is used both in every billing request and in the final hang-up request.
     */
    public AgoraRTCSvc(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * 刷新余额回调
     * @param onRefreshMoneyListener
     */
    public void setOnRefreshMoneyListener(OnRefreshMoneyListener onRefreshMoneyListener) {
        this.onRefreshMoneyListener = onRefreshMoneyListener;
    }

    /**
     * 计时
     * @param longTime
     */
    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    /**
     * 余额不足和认证弹窗
     */
    private static void setDialog(String msg, int code) {
        try {
            Activity activity = ActivityStack.getCurrentActivity();
            if (activity == null || activity.isFinishing())
                return;
            switch (code) {
                case 44000:
                    if (!activity.isDestroyed()) {
                        AuthDialog authDialog = new AuthDialog(activity, R.style.loading_dialog);
                        authDialog.show();
                        authDialog.setTitle("视频认证");
                        authDialog.setType(1);
                        authDialog.getTVGo().setOnClickListener(view1 -> {
                            authDialog.dismiss();
                            ARouter.getInstance().build("/app/VideoAuthorizeActivity").navigation();
                        });
                    }
                    break;
                case 44001:
                    if (!activity.isDestroyed()) {
                        AuthDialog authDialog = new AuthDialog(activity, R.style.loading_dialog);
                        authDialog.show();
                        authDialog.setTitle("实名认证");
                        authDialog.setType(2);
                        authDialog.getTVGo().setOnClickListener(view1 -> {
                            authDialog.dismiss();
                            ARouter.getInstance().build("/app/MyAuthorizeActivity").navigation();
                        });
                    }
                    break;
                case 44002:
                    if (!activity.isDestroyed()) {
                        new ApiRequest<>().request(1, new ApiCallbacks.ResultCallback2<BaseResult<BalanceNewBean>>() {
                            @Override
                            public void successCallback(BaseResult<BalanceNewBean> param) {
                                if (param.data != null) {
                                    BalanceNewBean balanceBean = param.data;
                                    if (BalanceDialog2.instance != null) {
                                        if (BalanceDialog2.instance.isShowing())
                                            BalanceDialog2.instance.dismiss();
                                        BalanceDialog2.instance = null;
                                    }
                                    BalanceDialog2.create(activity, balanceBean, 1).show();
                                } else {
                                    BalanceDialog mathDialog = new BalanceDialog(activity, 1);
                                    mathDialog.show();
                                    mathDialog.setGoVisible(true);
                                }
                            }

                            @Override
                            public void failureCallback(String msg, int code) {
                                Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case 44007:
                case 44008:
                case 44009:
                case 44010:
                    new ApiRequest<>().getGiftRecommend(peerUid, new ApiCallbacks.ResultCallback2<GiftRecommend>() {
                        @Override
                        public void successCallback(GiftRecommend giftRecommend) {
                            // The dialog appears only for a non-null result and a live activity.
                            // The gift button logs an event and dismisses the dialog. The help
                            // button opens the help centre page and leaves the dialog open.
                            if (giftRecommend != null && !activity.isDestroyed()) {
                                GiftRecommendDialog mathDialog = new GiftRecommendDialog(activity, giftRecommend);
                                mathDialog.show();
                                UmengEventUtil.onEvent(activity, "fsshuzi_slw_tanchuang");
                                mathDialog.getGiftButtonLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmengEventUtil.onEvent(activity, "tanchuang_songliwuanniu");
                                        if (mathDialog != null && mathDialog.isShowing()) {
                                            mathDialog.dismiss();
                                        }
                                    }
                                });
                                mathDialog.getKnowGiftLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmengEventUtil.onEvent(activity, "tanchuang_liaojieqy");
                                        WebViewActivity.start(activity, H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                                    }
                                });
                            }
                        }

                        @Override
                        public void failureCallback(String msg, int code) {
                            Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    ToastUtil.s(activity, msg + "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hangUp() {
        // The call sound player is stopped first, so any ringing ends even before the button click
        // has been handled.
        AVChatSoundPlayer.instance().stop();
        // 通过模拟点击挂断按钮结束通话
        ((Activity) context).findViewById(R.id.iv_hangup).performClick();
    }

    public void create(Context c, int msgType, String userId, long startTime) {
        try {
            // A repeated create while running is ignored, so startTime, the peer and the context
            // keep their first values.
            if (isRunning)
                return;
            String channelId = mChannelId;
            String uid = UserPrefs.getYxAccount();
            // When isIsMan() is false, nothing is stored and no timer starts, so no billing
            // requests are ever sent for this instance.
            if (BaseApp.isIsMan()) {
                peerUid = userId;
                timer = new Timer();
                isRunning = true;
                context = c;
                this.startTime = startTime;
                LogUtils.i(TAG, "selfModel: +++++ uid: " + uid);
                LogUtils.i(TAG, "onUserEnter: +++++ uid: " + userId);
                LogUtils.i(TAG, "onUserEnter: +++++ channelId: " + channelId);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // what = 1 matches the only case the handler processes.
                        Message message = speedHandler.obtainMessage(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("to_uid", userId);
                        bundle.putString("cid", mChannelId);
                        bundle.putInt("type", msgType);
                        message.setData(bundle);
                        speedHandler.sendMessage(message);
                    }
                };
                // 每分钟请求一次
                timer.schedule(task, 0, DELAY_TIME * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelTimer() {
        // Cleared first so that a later create can start billing again.
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            // cancel stops future runs and purge drops cancelled tasks from the queue. create
            // replaces the Timer, since a cancelled one cannot be reused.
            timer.purge();
        }
        // 挂断接口
        new ApiRequest<>().hangUpCall(mChannelId, longTime, new ApiCallbacks.ResultCallback2<Object>() {
            @Override
            public void successCallback(Object param) {
                LogUtils.i(TAG, "successCallback: ++++ 挂断成功");
                isHangupFlag = false;
            }

            @Override
            public void failureCallback(String msg, int code) {
                LogUtils.e(TAG, "failureCallback: ++++" + msg);
                isHangupFlag = true;
            }
        });
    }
}
