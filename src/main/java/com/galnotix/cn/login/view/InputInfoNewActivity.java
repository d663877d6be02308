/*
 * Runs the real-name step of login, where the user enters a name and an ID number. initData
 * injects the annotated views and wires the clicks. onResume asks the server for the certification
 * state, then either shows a refresh panel with a copyable user ID or runs an alive check. That
 * check either sends the user to the main screen or shows the input form. Submitting calls the
 * presenter, which answers through the UploadLoginView methods by launching certification or by
 * reporting an error. Back either exits the whole app or asks before logging out.
 */
package com.galnotix.cn.login.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.AppState;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.dialog.KnowDialog;
import com.fentavo.commonlibrary.dialog.AliveCheckDialog;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.SplashActivity;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.InjectView;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.login.presenter.InputInfoPresenter;
import com.galnotix.cn.login.view.contract.UploadLoginView;
import com.galnotix.cn.util.LivingCertNavigator;

/**
 * The two panels inputLayout and refreshLayout are toggled by visibility, and the back handling
 * reads that pair to choose between exiting and confirming.
 */
public class InputInfoNewActivity extends AbsBaseActivity implements UploadLoginView {

    /**
     * These fields stay null until ViewInjector.inject runs in initData, and every listener and
     * callback below dereferences them.
     */
    @InjectView(R.id.input_new_ivBack)
    ImageView ivBack;
    @InjectView(R.id.etAlivePhone)
    EditText etPhone;
    @InjectView(R.id.etAliveName)
    EditText etName;
    @InjectView(R.id.etAliveCardId)
    EditText etCardId;
    @InjectView(R.id.tv_account_copy)
    TextView tvAccountCopy;
    @InjectView(R.id.tvAliveAuthorize)
    TextView tvAuthorize;
    @InjectView(R.id.inputNewLL)
    LinearLayout inputLayout;
    @InjectView(R.id.refreshLL)
    LinearLayout refreshLayout;
    @InjectView(R.id.refreshBtn)
    TextView refreshBtn;
    /**
     * Set to this in initData; cleared in onDestroy when it still points at this activity.
     */
    public static InputInfoNewActivity instance;

    @Override
    protected BasePresenter createPresenter() {
        // Creating the presenter goes through newPresenter, so a subclass can override that to
        // supply another InputInfoPresenter; submitInfo casts getPresenter() to that type.
        return newPresenter();
    }

    protected InputInfoPresenter newPresenter() {
        return new InputInfoPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A missing extra reads as 0; only the value 2 makes the tips dialog appear below. It
            // is read before the request so the nested callback can capture it.
            int state = getIntent().getIntExtra("yidun_input_new_error", 0);
            // onResume runs every time the screen comes to the front, so the state is checked
            // again after returning from certification.
            new ApiRequest<Object>()
                .getLivingCertState(new ApiCallbacks.ResultCallback() {
                    @Override
                    public void successCallback(Object result) {
                        handleLivingState((LivingCertState) result);
                    }

                    public void handleLivingState(LivingCertState data) {
                        // State 2 shows the refresh panel with the user ID instead of the form.
                        if (2 == data.getState()) {
                            tvAccountCopy.setText("ID: " + data.getUserId());
                            // Copying strips the prefix, so the text "ID: 12345" puts "12345" on
                            // the clipboard.
                            tvAccountCopy.setOnClickListener(v -> copyId("ID: ", v));
                            inputLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // For any other state the alive check decides the next step.
                            new ApiRequest<Object>()
                                .checkAlive(false, new ApiCallbacks.ResultCallback() {
                                    @Override public void successCallback(Object result) {
                                        handleAliveCheck((AliveCheckBean) result);
                                    }

                                    public void handleAliveCheck(final AliveCheckBean aliveCheckBean) {
                                        hideLoading();
                                        // A living type of -1 stores the female gender and opens
                                        // MainActivity; finish removes this screen so back cannot
                                        // return to it.
                                        if (-1 == aliveCheckBean.getLivingType()) {
                                            UserPrefs.setGender(GenderEnum.FEMALE.toString());
                                            startActivity(new Intent(InputInfoNewActivity.this, MainActivity.class));
                                            finish();
                                        } else {
                                            inputLayout.setVisibility(View.VISIBLE);
                                            refreshLayout.setVisibility(View.GONE);
                                            // state is the intent extra read when onResume began,
                                            // not the server state.
                                            if (2 == state) {
                                                KnowDialog knowDialog = new KnowDialog(getContext());
                                                knowDialog.show();
                                                knowDialog.setTitleVisibility(View.GONE);
                                                knowDialog.setSureText("我知道了");
                                                knowDialog.setContent(aliveCheckBean.getTips() + "");
                                                // The sure button only dismisses the dialog.
                                                knowDialog.getSureButton().setOnClickListener(v -> dismissDialog(knowDialog, v));
                                            }
                                        }
                                    }

                                    private void dismissDialog(KnowDialog dialog, View v) {
                                        dialog.dismiss();
                                    }

                                    // Failures hide the loading indicator, log the code and
                                    // message, and show the message as a toast.
                                    @Override public void failureCallback(String msg, int code) {
                                        hideLoading();
                                        Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                        ToastUtil.s(getContext(), msg + "");
                                    }
                                });
                        }
                    }

                    private void copyId(String copyId, View v) {
                        ClipboardUtil.copy(tvAccountCopy.getText()
                                .toString()
                                .replace(copyId, ""));
                        ToastHelper.showToast(getContext(), "复制成功");
                    }

                    @Override public void failureCallback(String msg, int code) {
                        hideLoading();
                        Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                        ToastUtil.s(getContext(), msg + "");
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_input_info_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // instance is assigned before injection, so it is set even if a later step throws.
            instance = this;
            // Injection must come before bindListeners, which calls setOnClickListener on the
            // injected fields.
            ViewInjector.inject(this);
            StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
            StatusBarUtil.setStatusBarMode(this, false, true);
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        try {
            ivBack.setOnClickListener(v -> onBackClicked(v));
            tvAuthorize.setOnClickListener(v -> submitInfo(v));
            refreshBtn.setOnClickListener(v -> refreshStatus(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        // When only the refresh panel is shown, back exits the app entirely; otherwise the user
        // must confirm before being logged out.
        if (refreshLayout.getVisibility() == View.VISIBLE && inputLayout.getVisibility() == View.GONE) {
            finishAllAndExit();
        } else {
            showExitDialog();
        }
    }

    private void submitInfo(View v) {
        String phone = etPhone.getText()
                .toString();
        String name = etName.getText()
                .toString();
        String cardid = etCardId.getText()
                .toString();
        // The name is checked before the card number, and each empty field stops submission with
        // its own toast. TextUtils.isEmpty checks length only, so a field of spaces passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.s(getContext(), "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(cardid)) {
            ToastUtil.s(getContext(), "请填写您的身份证号");
            return;
        }
        // The extras carry the untrimmed text, while the preferences keep trimmed copies. For
        // input "abc " the extras hold "abc " and the preference holds "abc"; openRealNameAuth
        // later reads the preference copy.
        Bundle extras = new Bundle();
        extras.putString("yidun_alive_name", etName.getText()
                .toString());
        extras.putString("yidun_alive_cardid", etCardId.getText()
                .toString());
        UserPrefs.putStringPref("yidun_alive_name", etName.getText()
                .toString()
                .trim());
        UserPrefs.putStringPref("yidun_alive_cardid", etCardId.getText()
                .toString()
                .trim());
        // The loading indicator shown here is hidden by onLoginDataReceived or by onError when the
        // presenter answers.
        showLoading();
        ((InputInfoPresenter) getPresenter()).submitIdentity(etName.getText()
                .toString(), etCardId.getText()
                .toString(), extras);
        // The event is logged once the request has been sent, before the result is known.
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
    }

    /**
     * Handles the refresh button by repeating the state query and then the alive check, this time
     * with a loading indicator.
     */
    private void refreshStatus(View v) {
        try {
            showLoading();
            new ApiRequest<Object>()
                .getLivingCertState(new ApiCallbacks.ResultCallback() {
                    @Override
                    public void successCallback(Object result) {
                        handleLivingState((LivingCertState) result);
                    }

                    public void handleLivingState(LivingCertState data) {
                        // Loading is hidden here, and again in the alive callback, since the
                        // request chain may end at either point.
                        hideLoading();
                        if (2 == data.getState()) {
                            inputLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            inputLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // The alive check's living type picks the outcome: 0 reopens this
                            // screen, a positive value shows the certification dialog, and a
                            // negative one goes to the main screen.
                            new ApiRequest<Object>()
                                .checkAlive(false, new ApiCallbacks.ResultCallback() {
                                    @Override public void successCallback(Object result) {
                                        handleAliveCheck((AliveCheckBean) result);
                                    }

                                    public void handleAliveCheck(final AliveCheckBean aliveCheckBean) {
                                        hideLoading();
                                        if (aliveCheckBean.getLivingType() == 0) {
                                            if (GenderEnum.MALE.toString()
                                                    .equals(UserPrefs.getGender())) {
                                                // A new copy of this activity is started on top
                                                // without finishing the current one.
                                                Intent intent2 = new Intent(InputInfoNewActivity.this, InputInfoNewActivity.class);
                                                startActivity(intent2);
                                            } else {
                                                Intent intent2 = new Intent(InputInfoNewActivity.this, InputInfoNewActivity.class);
                                                startActivity(intent2);
                                            }
                                        } else if (aliveCheckBean.getLivingType() > 0) {
                                            // Any dialog still held in the static instance is
                                            // dismissed and released first, so at most one
                                            // certification dialog is shown.
                                            if (AliveCheckDialog.instance != null) {
                                                if (AliveCheckDialog.instance.isShowing()) {
                                                    AliveCheckDialog.instance.dismiss();
                                                }
                                                AliveCheckDialog.instance = null;
                                            }
                                            AliveCheckDialog dialog = AliveCheckDialog.create(InputInfoNewActivity.this, 1);
                                            dialog.show();
                                            dialog.getConfirmButton()
                                                    .setOnClickListener(v -> openRealNameAuth(dialog, v));
                                            dialog.getServiceButton()
                                                    .setOnClickListener(v -> contactService(dialog, v));
                                        } else {

                                            // Negative types set the first_info flag and then open
                                            // the main screen through ActivityStartUtil.
                                            SP.put("first_info", true);
                                            ActivityStartUtil.startMain(InputInfoNewActivity.this, MainActivity.class);
                                        }
                                    }

                                    private void openRealNameAuth(AliveCheckDialog dialog, View v) {
                                        Bundle extras = new Bundle();
                                        // The name and card number come from the preferences
                                        // written by submitInfo, not from the text fields.
                                        extras.putString("yidun_alive_name", UserPrefs.getStringPref("yidun_alive_name"));
                                        extras.putString("yidun_alive_cardid", UserPrefs.getStringPref("yidun_alive_cardid"));
                                        // The arguments match those used in onLoginDataReceived,
                                        // so both paths enter certification the same way.
                                        LivingCertNavigator.startLivingCert(InputInfoNewActivity.this, false, extras, 0, 1);
                                        dialog.dismiss();
                                    }

                                    private void contactService(AliveCheckDialog dialog, View v) {
                                        // Opens the customer-service screen through the helper and
                                        // closes the dialog.
                                        MeiQiaUtil.start(InputInfoNewActivity.this);
                                        dialog.dismiss();
                                    }

                                    @Override public void failureCallback(String msg, int code) {
                                        hideLoading();
                                        Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                        ToastUtil.s(getContext(), msg + "");
                                    }
                                });
                        }
                    }

                    @Override public void failureCallback(String msg, int code) {
                        hideLoading();
                        Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                        ToastUtil.s(getContext(), msg + "");
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void onLoginDataReceived(Bundle extras) {
        hideLoading();
        LivingCertNavigator.startLivingCert(InputInfoNewActivity.this, false, extras, 0, 1);
    }

    @Override
    public void onLoginEnd() {

    }

    @Override
    public void onUploadParamsReady(UploadParamsBean bean) {
    }

    @Override
    public void onError(String msg, int code) {
        // Ends the loading begun in submitInfo and shows the presenter's message as a toast.
        hideLoading();
        ToastUtils.s(getContext(), msg + "");
    }

    /**
     * Builds a two-button confirmation: one button only dismisses and leaves the user on this
     * screen, the other dismisses and then logs out.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出吗?");
        builder.setMessage("您还未完成真人认证，您确定要退出吗？");
        builder.setNeutralButton("继续完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("下次完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logoutAndExit();
            }
        });
        builder.create().show();
    }

    /**
     * 退出登录账号
     */
    protected void logoutAndExit() {
        /**
         * 退出登陆
         */
        LogoutHelper.logout();
        // The session is logged out first, and only then does navigation return to the login
        // screen.
        LivingCertNavigator.navigateToLogin(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back icon; returning true consumes
        // it, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refreshLayout.getVisibility() == View.VISIBLE && inputLayout.getVisibility() == View.GONE) {
                finishAllAndExit();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 结束所有Activity退出
     */
    public void finishAllAndExit() {
        // Clears the activity stack and this screen, then finishes the InputInfoActivity and
        // SplashActivity instances still held in static fields if they are alive, nulling each.
        ActivityStack.popAll();
        finish();

        try {
            if (InputInfoActivity.instance != null && !InputInfoActivity.instance.isDestroyed()) {
                InputInfoActivity.instance.finish();
                InputInfoActivity.instance = null;
            }
            if (SplashActivity.instance != null && !SplashActivity.instance.isDestroyed()) {
                SplashActivity.instance.finish();
                SplashActivity.instance = null;
            }
            // The app is marked as exited only after those finishes succeed; any exception here is
            // swallowed, and the flag may then stay unset.
            AppState.getInstance()
                    .setExited(true);
        } catch (Exception e) {

        }
    }
}
