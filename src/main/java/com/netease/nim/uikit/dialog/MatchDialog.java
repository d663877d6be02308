/*
 * Match dialog that shows the other user's avatar, name and description with a countdown, and
 * exposes its two buttons for callers to wire. setData must follow onCreate, because the views are
 * looked up there, and it starts the countdown on its first call since creation or the last
 * dismiss, which cancels any running countdown. Any dismiss sends a refuse-match request for the
 * stored uid and type unless setDismissData(true) was called first. The
 * countdown's own finish sets that flag, so a timeout closes without sending a refusal.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.ui.widget.discussionavatarview.AvatarImageLoader;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.netease.nim.uikit.R;

/**
 * @description 匹配弹窗
 */
public class MatchDialog extends Dialog {
    private TextView matchDialogTimer;
    private TextView matchDialogName;
    private TextView matchDialogDesc;
    private TextView matchDialogSaveBtn;
    private TextView matchDialogGiveUpBtn;
    private NiceImageView matchDialogImg;
    private TimeCount mCountDownTimerUtils;
    /**
     * False by default, so dismissal sends a refusal; nothing in this class sets it back, so once
     * true it stays true for this instance.
     */
    private boolean fromFlag;
    private int uid;
    private int type;

    public MatchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qy_match);
        Window window = this.getWindow();
        WindowManager.LayoutParams paramsLayout = window.getAttributes();
        // The dialog spans the screen width minus 20dp, with a transparent window background so
        // only the layout's own shape shows.
        paramsLayout.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20);
        paramsLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramsLayout.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(paramsLayout);
        findIds();
    }

    private void findIds() {
        matchDialogTimer = findViewById(R.id.matchDialogTimer);
        matchDialogName = findViewById(R.id.matchDialogName);
        matchDialogDesc = findViewById(R.id.matchDialogDesc);
        matchDialogGiveUpBtn = findViewById(R.id.matchDialogGiveUpBtn);
        matchDialogSaveBtn = findViewById(R.id.matchDialogSaveBtn);
        matchDialogImg = findViewById(R.id.matchDialogImg);
    }

    public void setData(int targetId, int mType, int callTime, String img, String name, String desc) {
        this.uid = targetId;
        this.type = mType;
        matchDialogName.setText("" + name);
        matchDialogDesc.setText("" + desc);
        AvatarImageLoader.loadAvatar(img, matchDialogImg);
        // Only the first call since the last dismiss creates and starts the timer; later calls
        // update the texts but keep the running countdown and its original callTime in
        // milliseconds.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new TimeCount(callTime);
            mCountDownTimerUtils.start();
        }
    }

    public void setDismissData(boolean clickFlag) {
        this.fromFlag = clickFlag;
    }

    public TextView getSaveBtn() {
        return matchDialogSaveBtn;
    }

    public TextView getGiveUpBtn() {
        return matchDialogGiveUpBtn;
    }

    @Override
    public void dismiss() {
        // The window closes before the request is made, so the refusal runs in the background and
        // its result is only logged.
        super.dismiss();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (!fromFlag) {
            ApiRequest mApiRequest = new ApiRequest();
            mApiRequest.refuseMatch("" + uid, "" + type, new ApiCallbacks.ResultCallback2<BaseResult>() {

                @Override
                public void successCallback(BaseResult baseResult) {
                    if (baseResult.isSuccess()) {
                        Log.e("MatchDialog", "被匹配方拒绝成功~");
                    } else {
                        Log.e("MatchDialog", "被匹配方拒绝失败~");
                    }
                }

                @Override
                public void failureCallback(String msg, int code) {
                    Log.e("MatchDialog", "被匹配方拒绝失败~");
                }
            });
        }
    }

    /**
     * Countdown that updates the outer dialog's timer text and closes the dialog when it ends.
     */
    class TimeCount extends CountDownTimer {
        /**
         * Tick interval in milliseconds.
         */
        private final static int TIME_TASCK = 1000;//计算的频率

        public TimeCount(long millisInFuture) {
            super(millisInFuture, TIME_TASCK);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            matchDialogTimer.setText("");
            matchDialogTimer.setClickable(true);
            // Marks this dismissal as not user-driven, so dismiss() skips the refuse request.
            setDismissData(true);
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            matchDialogTimer.setClickable(false);
            // Whole seconds by integer division; e.g. 14999 ms left shows 14s.
            matchDialogTimer.setText("剩余时间:" + millisUntilFinished / 1000 + "s");
        }
    }
}
