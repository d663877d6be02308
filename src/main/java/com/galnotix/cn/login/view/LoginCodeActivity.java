/*
 * Runs the phone-number and SMS-code login screen: the user asks for a code, types it in, and must
 * accept the agreement before the presenter's login call goes out. The presenter answers through
 * the SmsCodeView callbacks. onSmsCodeSent starts a resend countdown, onSmsLogin passes the
 * returned id and token to NimUIKit.login, and onError shows a toast. After IM login succeeds,
 * profile fields go to SP and the user is routed to main, to profile entry, or through a
 * living-cert state check.
 */
package com.galnotix.cn.login.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.GenderMatchDialog;
import com.fentavo.commonlibrary.ui.widget.ColorClickHelper;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.LoginProtocalSelected;
import com.galnotix.cn.login.presenter.LoginCodePresenter;
import com.galnotix.cn.login.view.contract.SmsCodeView;
import com.galnotix.cn.util.LivingCertNavigator;
import com.galnotix.cn.util.LoginSessionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeActivity extends AbsBaseActivity implements SmsCodeView {
    @BindView(R.id.ivBack)
    ImageView backIcon;

    @BindView(R.id.tvColorClick)
    ColorClickTextView protocolText;

    @BindView(R.id.tvLogin)
    TextView loginButton;

    @BindView(R.id.etPhone)
    EditText phoneInput;

    @BindView(R.id.tvPwd)
    TextView pwdLoginButton;

    @BindView(R.id.etCode)
    EditText codeInput;

    @BindView(R.id.tvGetCode)
    TextView getCodeButton;

    @BindView(R.id.llOneLogin)
    LinearLayout oneLoginLayout;

    @BindView(R.id.ivSelected)
    ImageView selectedIcon;

    /**
     * Created anew on each successful code send and cancelled in onDestroy, so its ticks stop
     * changing views once the screen is destroyed.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Holds the pending IM login; every callback path sets it back to null.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * Comes from the boolean extra "key". When true, back only finishes instead of showing the
     * exit dialog, and a successful login also calls SecVerify.finishOAuthPage.
     */
    private boolean fromOneClickPage = false;


    /**
     * Static handle to the most recently initialized screen, set in initData and cleared in
     * onDestroy while it still points at that screen.
     */
    public static LoginCodeActivity instance;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent receiveData = getIntent();
        if (receiveData != null) {
            // Stays false when the intent carries no "key" extra.
            fromOneClickPage = receiveData.getBooleanExtra("key", false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;
        StatusBarUtil.setStatusBarMode(LoginCodeActivity.this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        // Injection must come before bindListeners, which dereferences every @BindView field.
        ViewInjector.inject(this);
        bindListeners();
        bindProtocolClick();
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromOneClickPage) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });

        // The one-click entry only finishes this screen, returning to the previous activity on the
        // back stack.
        oneLoginLayout.setOnClickListener(this::onBackClicked);

        selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written from the old state before the view flips, so both end
                // equal; e.g. unselected stores true, then becomes selected.
                UserPrefs.setLoginProtocol(!selectedIcon.isSelected());
                selectedIcon.setSelected(!selectedIcon.isSelected());
            }
        });

        // Tapping the protocol text toggles the checkbox exactly as the icon does.
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setLoginProtocol(!selectedIcon.isSelected());
                selectedIcon.setSelected(!selectedIcon.isSelected());
            }
        });

        getCodeButton.setOnClickListener(this::sendLoginCode);
        loginButton.setOnClickListener(this::loginWithCode);


        // The password-login entry shows only when a theme exists and its pwdLoginShow is exactly
        // 1; a null theme or any other value hides it.
        ThemeBean themeBean = SP.getTheme();
        if (themeBean != null && themeBean.getPwdLoginShow() == 1) {
            pwdLoginButton.setVisibility(View.VISIBLE);
            pwdLoginButton.setOnClickListener(this::openPasswordLogin);
        } else {
            pwdLoginButton.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void sendLoginCode(View view) {
        // The emptiness check looks at the untrimmed text; trimming happens only afterwards.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        String phone = phoneInput.getText().toString().trim();

        setDialogSetting(false, false);
        // The loading dialog stays up until onSmsCodeSent or onError hides it.
        showLoading();
        ((LoginCodePresenter) getPresenter()).sendCode(phone, "LOGIN");
    }

    /**
     * Checks phone, then code, then agreement. With the agreement unchecked it shows the agreement
     * dialog, whose agree action re-enters this method through performClick.
     */
    private void loginWithCode(View view) {
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText())) {
            ToastUtils.s(getContext(), "验证码为空");
            return;
        }
        if (!selectedIcon.isSelected()) {
            showAgreementDialog();
            return;
        }
        UserPrefs.setLoginProtocol(selectedIcon.isSelected());
        // Refreshes AppContext.fromPid from the clipboard right before it is sent with the login
        // request.
        loadPidFromClipboard();
        String phone = phoneInput.getText().toString().trim();
        // Unlike the phone, the code is sent without trimming.
        String code = codeInput.getText().toString();

        showLoading();
        ((LoginCodePresenter) getPresenter()).login(
                phone,
                code,
                AppContext.fromPid
        );
    }

    private void openPasswordLogin(View view) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Forwards fromOneClickPage under the same "key" extra this screen reads.
        intent.putExtra("key", fromOneClickPage);
        startActivity(intent);
        UmengEventUtil.onEvent(AppContext.getInstance(), "password.login");
    }

    /**
     * Only clipboard text starting with "qy_frompid=" changes fromPid, and the prefix is stripped,
     * e.g. "qy_frompid=123" gives "123". Any other text keeps the earlier fromPid.
     */
    private void loadPidFromClipboard() {
        String parse = ClipboardUtil.getParse();
        if (parse.startsWith("qy_frompid=")) {
            AppContext.fromPid = parse.replace("qy_frompid=", "");
        }
    }

    private void bindProtocolClick() {
        ColorClickHelper.setClickListener(protocolText, this::onProtocolClicked);
    }

    /**
     * Index 0 opens the user agreement and 1 the privacy policy; any other index is ignored.
     */
    private void onProtocolClicked(int i) {
        if (i == 0) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
        }
        if (i == 1) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
        }
    }


    @Override
    public void onSmsCodeSent() {
        // 60 000 ms with 1 000 ms ticks, so the resend button stays disabled for about a minute
        // while it shows the seconds left.
        countDownTimer = new CodeCountDownTimer(60000);
        countDownTimer.start();
        hideLoading();
    }

    @Override
    public void onSmsLogin(SmsLoginBean bean) {
        hideLoading();
        // The IM SDK login uses the server-issued id and token; the rest of the post-login flow
        // runs only in onSuccess.
        loginFuture = NimUIKit.login(new LoginInfo(bean.getId() + "", bean.getToken() + "", null, 0), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                handleLoginInfo((LoginInfo) param);
            }

            @Override
            public void onFailed(int code) {
                hideLoading();
                // An IM login failure is recorded as an analytics event and hides the loading
                // dialog, but shows no message.
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                loginFuture = null;
            }

            @Override
            public void onException(Throwable exception) {
                hideLoading();
                loginFuture = null;
            }

            // The IM credentials are cached and the session marked logged in before any navigation
            // or profile storage.
            public void handleLoginInfo(LoginInfo info) {
                loginFuture = null;
                hideLoading();
                DemoCache.saveUserInfoAndAccount(info.getAccount(), info.getToken());
                LoginSessionUtil.onLoginSuccess();

                if (fromOneClickPage) {
                    // Closes the SecVerify authorization page when login started from it.
                    SecVerify.finishOAuthPage();
                }

                UserPrefs.setGender(bean.getGender());
                SP.put("phone", "" + bean.getPhone());
                // have_set_pwd stores the inverse of noPassword.
                SP.put("have_set_pwd", !bean.getNoPassword());
                SP.put("shareUrl", bean.getShareUrl());

                // Male users go straight to main or to profile entry; the others need a
                // living-cert check first when registration is finished. In both branches an
                // unfinished registration opens InputInfoActivity with the gender parsed from
                // getFace, and valueOf throws if that text names no GenderEnum constant.
                if (BaseApp.isIsMan()) {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        ActivityStartUtil.startMain(LoginCodeActivity.this, MainActivity.class);
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginCodeActivity.this, GenderEnum.valueOf(bean.getFace()));
                        finish();
                    }
                } else {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);

                        /* 易盾活体检测 */
                        Bundle bundle = new Bundle();
                        // The stored name and card id are handed to the verification flow if it is
                        // started below.
                        bundle.putString("yidun_alive_name", UserPrefs.getStringPref("yidun_alive_name"));
                        bundle.putString("yidun_alive_cardid", UserPrefs.getStringPref("yidun_alive_cardid"));
                        new ApiRequest<>().getLivingCertState(new ApiCallbacks.ResultCallback2() {
                            @Override
                            public void successCallback(Object result) {
                                final LivingCertState livingCertState = (LivingCertState) result;
                                // 加载状态
                                hideLoading();

                                // State 2 opens InputInfoNewActivity with error flag 2 and closes
                                // this screen. Any other state starts LivingCertNavigator
                                // verification, whose completion callback opens main.
                                if (2 == livingCertState.getState()) {
                                    // 去填写头像、昵称等个人信息
                                    Intent intent = new Intent(LoginCodeActivity.this, InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    LivingCertNavigator.open(LoginCodeActivity.this, 1, bundle, false, () -> openMain());
                                }
                            }

                            private void openMain() {
                                ActivityStartUtil.startMain(LoginCodeActivity.this, MainActivity.class);
                            }

                            @Override
                            public void failureCallback(String msg, int code) {
                                hideLoading();
                                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                ToastUtil.s(LoginCodeActivity.this.getContext(), msg + "");
                            }
                        });
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginCodeActivity.this, GenderEnum.valueOf(bean.getFace()));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * onTick disables the button and shows whole seconds left, e.g. 59 500 ms remaining shows 59秒;
     * onFinish restores the label and clickability.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected event) {
        // Syncs the checkbox when a LoginProtocalSelected event arrives on the main thread; only
        // the view changes, not UserPrefs.
        selectedIcon.setSelected(event.isSelected);
    }

    @Override
    public void onError(String errorMsg, int code) {
        hideLoading();
        ToastUtils.s(LoginCodeActivity.this, errorMsg);
    }


    protected LoginCodePresenter newPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_code_login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Cancelling the timer keeps onTick and onFinish from running against a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        if (instance == this) {
            instance = null;
        }

    }

    private void showExitDialog() {
        // Shows rand_marry_count only when it is a positive Integer; otherwise, or if reading it
        // throws, "*" is shown.
        String count = "*";
        try {
            Object obj = SP.get("rand_marry_count", 0);
            if (obj != null && obj instanceof Integer && ((int) obj) > 0) {
                count = String.valueOf(obj);
            }
        } catch (Exception e) {
        }
        // The callback given to the dialog logs out and pops every activity in ActivityStack.
        GenderMatchDialog dialog = new GenderMatchDialog(getContext(), count, () -> logoutAndPopAll());
        dialog.show();
        dialog.setButtonTexts("继续登录", "下次再来");
    }

    private static void logoutAndPopAll() {
        LogoutHelper.logout();
        ActivityStack.popAll();
    }

    private void showAgreementDialog() {
        // Reuses GenderMatchDialog with separate agree and disagree callbacks and no count.
        GenderMatchDialog dialog = new GenderMatchDialog(getContext(), null, () -> onAgreeClicked(), () -> onDisagreeClicked());
        dialog.show();
        dialog.showColorContent("同意", "不同意");
    }

    private void onAgreeClicked() {
        loadPidFromClipboard();
        UserPrefs.setLoginProtocol(true);
        selectedIcon.setSelected(true);
        // Re-enters loginWithCode; the checkbox is now selected, so the agreement check passes and
        // the request goes out.
        loginButton.performClick();
    }

    private void onDisagreeClicked() {
        // Refusal is stored as well, so the preference matches the unchecked box.
        UserPrefs.setLoginProtocol(false);
        selectedIcon.setSelected(false);
    }


    /**
     * 点击返回键时弹出退出确认框，从一键登录页进入时除外
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!fromOneClickPage) {
                    showExitDialog();
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        // Other keys, and back when opened from the one-click page, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
