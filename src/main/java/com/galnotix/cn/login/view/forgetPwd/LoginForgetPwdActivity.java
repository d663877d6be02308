/*
 * Password reset screen that sends user input to ForgetPwdPresenter and reacts to its callbacks.
 * Requesting a code checks that the phone is present, shows loading and asks the presenter for a
 * code of type "RESET_PSSWD". onCodeSent then starts a 60-second countdown that keeps the code
 * button disabled. Submitting checks every field and the password length, copies the values into
 * editModel and calls resetPassword. onResetSuccess or onError then hide the loading indicator and
 * show a toast.
 */
package com.galnotix.cn.login.view.forgetPwd;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.login.presenter.ForgetPwdPresenter;
import com.galnotix.cn.login.model.LoginForgetPwdDataEditModel;
import com.galnotix.cn.login.view.contract.ForgetPwdView;

public class LoginForgetPwdActivity extends AbsBaseActivity implements ForgetPwdView {

    /**
     * One instance is reused for every submission, and each submit overwrites its three fields.
     */
    private LoginForgetPwdDataEditModel editModel;

    @BindView2(value = R.id.etPhone)
    EditText phoneEdit;

    @BindView2(value = R.id.etCode)
    EditText codeEdit;

    @BindView2(value = R.id.tvGetCode)
    TextView getCodeText;

    @BindView2(value = R.id.etNewPassword)
    EditText newPasswordEdit;

    @BindView2(value = R.id.tvGetBack)
    TextView submitText;

    @BindView2(value = R.id.ivBack)
    ImageView backIcon;

    /**
     * Holds the timer from the latest onCodeSent; each successful send creates a new one.
     */
    private LoginForgetPwdActivity.CodeCountDownTimer countDownTimer;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter returns this, and requestCode and resetPassword cast getPresenter() to
     * ForgetPwdPresenter, so an override must return that type.
     */
    protected ForgetPwdPresenter newPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before bindClickListeners, because the bound view fields are not set until
        // injection.
        ViewInjector.inject(this);
        editModel = new LoginForgetPwdDataEditModel();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this::goBack);
        getCodeText.setOnClickListener(this::requestCode);
        submitText.setOnClickListener(this::resetPassword);
    }

    private void goBack(View view) {
        this.finish();
    }

    private void requestCode(View view) {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        // The phone is trimmed here and in resetPassword.
        String phone = phoneEdit.getText().toString().trim();
        this.setDialogSetting(false, false);
        showLoading();
        ((ForgetPwdPresenter) getPresenter()).sendCode(phone, "RESET_PSSWD");
    }

    private void resetPassword(View view) {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.s(getContext(), "验证码为空");
            return;
        }
        if (TextUtils.isEmpty(newPasswordEdit.getText())) {
            ToastUtils.s(getContext(), "密码为空");
            return;
        }
        // Accepted lengths are 6 to 15 inclusive: 5 characters is rejected, 15 passes, 16 is
        // rejected.
        if (newPasswordEdit.getText().length() < 6) {
            ToastUtils.s(getContext(), "设置密码少于6位");
            return;
        }
        if (newPasswordEdit.getText().length() > 15) {
            ToastUtils.s(getContext(), "设置密码多于15位");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        String checkCode = codeEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        editModel.phone = phone;
        editModel.checkcode = checkCode;
        editModel.newPassword = newPassword;
        showLoading();
        ((ForgetPwdPresenter) getPresenter()).resetPassword(editModel);
    }

    @Override
    public void onCodeSent() {
        // Starts a 60-second countdown with one-second ticks; a new code can be requested only
        // after onFinish.
        countDownTimer = new CodeCountDownTimer(60000);
        countDownTimer.start();
        hideLoading();
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.s(getContext(), "重设密码成功！");
        this.finish();
        hideLoading();
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        ToastUtils.s(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

   /**
    * Inner class so its callbacks can update getCodeText directly.
    */
   class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
           // Restores the label and makes the button clickable again.
           getCodeText.setText("获取验证码");
           getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            // Integer division floors the remaining time, so 59500 ms shows "59秒".
            getCodeText.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
