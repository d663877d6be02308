/*
 * Runs a phone-and-password login screen. It checks the input, requires the user to accept the
 * agreement, and passes the credentials to LoginPresenter, which answers through onSmsLoginSuccess
 * or onError. On success it logs into NimUIKit with the returned id and token, saves the account
 * and session, records an analytics event and stores profile values in SP and UserPrefs. It then
 * routes by BaseApp.isIsMan() and by whether registration is finished. The agreement state lives
 * in two places, UserPrefs and the selection of agreementCheck, and every handler updates both
 * together.
 */
package com.galnotix.cn.login.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.GenderMatchDialog;
import com.fentavo.commonlibrary.ui.widget.ColorClickHelper;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.LoginProtocalSelected;
import com.galnotix.cn.login.presenter.LoginPresenter;
import com.galnotix.cn.login.view.contract.SmsLoginSuccessView;
import com.galnotix.cn.login.view.forgetPwd.LoginForgetPwdActivity;
import com.galnotix.cn.util.LivingCertNavigator;
import com.galnotix.cn.util.LoginSessionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SmsLoginSuccessView so the presenter can report back through onSmsLoginSuccess or
 * onError.
 */
public class LoginActivity extends AbsBaseActivity implements SmsLoginSuccessView {
    /**
     * Assigned to the current activity in initData, so it points at the most recently created
     * login screen.
     */
    public static LoginActivity instance;
    @BindView(R.id.ivBack)
    ImageView backIcon;

    @BindView(R.id.tvColorClick)
    ColorClickTextView colorClickText;

    @BindView(R.id.etPhone)
    EditText phoneEdit;

    @BindView(R.id.etPwd)
    EditText pwdEdit;

    @BindView(R.id.tvLogin)
    TextView loginButton;

    @BindView(R.id.ivOpend)
    ImageView pwdToggle;

    @BindView(R.id.tvForgetPwd)
    TextView forgetPwdText;

    @BindView(R.id.ivSelected)
    ImageView agreementCheck;

    /**
     * Read from the "key" intent extra in onCreate; when true, a successful NimUIKit login also
     * calls SecVerify.finishOAuthPage().
     */
    private boolean fromSecVerify;

    @Override
    protected BasePresenter createPresenter() {
        // attemptLogin casts getPresenter() to LoginPresenter, so whatever this returns must be a
        // LoginPresenter.
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays false when the extra is absent or when the activity has no intent.
            fromSecVerify = intent.getBooleanExtra("key", false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;
        setTitle("登录");
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));

        // The @BindView fields are null until injection runs, so this must come before
        // initListeners and setupProtocolLinks dereference them.
        ViewInjector.inject(this);

        initListeners();
        setupProtocolLinks();

    }

    private void showAgreementDialog() {
        // The first callback runs on agree and the second on refuse; the null argument is passed
        // through unchanged.
        GenderMatchDialog matchDialog = new GenderMatchDialog(getContext(), null,
                () -> {
                    agreeProtocol();
                },
                () -> {
                    refuseProtocol();
                });
        matchDialog.show();
        matchDialog.showColorContent("同意", "不同意");
    }

    private void agreeProtocol() {
        UserPrefs.setLoginProtocol(true);
        agreementCheck.setSelected(true);
        // Re-enters attemptLogin; because the checkbox is now selected, validation passes the
        // agreement check and the login goes on without another tap.
        loginButton.performClick();
    }

    private void refuseProtocol() {
        UserPrefs.setLoginProtocol(false);
        agreementCheck.setSelected(false);
    }

    private void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        forgetPwdText.setOnClickListener(v -> startForgetPwd(v));

        agreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written from the state before the toggle, so after both lines
                // the stored flag and the checkbox show the same new value.
                UserPrefs.setLoginProtocol(!agreementCheck.isSelected());
                agreementCheck.setSelected(!agreementCheck.isSelected());
            }
        });

        colorClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement text toggles acceptance the same way as the checkbox
                // itself.
                UserPrefs.setLoginProtocol(!agreementCheck.isSelected());
                agreementCheck.setSelected(!agreementCheck.isSelected());
            }
        });

        loginButton.setOnClickListener(v -> attemptLogin(v));
        pwdToggle.setOnClickListener(v -> onPwdToggleClick(v));
    }

    private void startForgetPwd(View view) {
        startActivity(new Intent(LoginActivity.this, LoginForgetPwdActivity.class));
    }

    private void attemptLogin(View view) {
        // Only the phone number is trimmed, so spaces in the password are sent as typed.
        String phoneNumber = phoneEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.s(getContext(), "密码未输入");
            return;
        }
        // Only a lower bound is checked: a 10-digit entry such as "1380013800" is rejected, while
        // 11 or more characters pass.
        if (phoneNumber.length() < 11) {
            ToastUtils.s(getContext(), "手机号为11位");
            return;
        }
        // This check comes after the field checks, so the agreement dialog only appears once the
        // phone number and password are acceptable.
        if (!agreementCheck.isSelected()) {
            showAgreementDialog();
            return;
        }
        UserPrefs.setLoginProtocol(agreementCheck.isSelected());

        ((LoginPresenter) getPresenter()).login(phoneNumber + "", password + "");
    }

    private void onPwdToggleClick(View view) {
        togglePasswordVisibility(pwdEdit);
    }

    /**
     * 控制密码显示与隐藏
     */
    private void togglePasswordVisibility(EditText editText) {
        // The cursor position is saved before setInputType changes the field and is restored
        // afterwards, so the caret stays where the user left it.
        int selection = editText.getSelectionStart();
        int inputType = editText.getInputType();

        // Any input type other than exactly TEXT plus PASSWORD counts as visible. A
        // visible-password field switches to hidden with the closed icon, and a hidden one
        // switches to visible with the open icon.
        if (inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdToggle.setImageResource(R.mipmap.login_password_close);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pwdToggle.setImageResource(R.mipmap.login_password_open);
        }
        editText.setSelection(selection);
    }

    protected LoginPresenter createLoginPresenter() {
        // Called through createPresenter; a subclass can return its own LoginPresenter here.
        return new LoginPresenter();
    }

    private void setupProtocolLinks() {
        // The helper reports which coloured span was tapped as an index, which openProtocolPage
        // maps to a page.
        ColorClickHelper.setClickListener(colorClickText, index -> openProtocolPage(index));
    }

    private void openProtocolPage(int index) {
        // Index 0 opens the user agreement and index 1 the privacy policy; any other index does
        // nothing.
        if (index == 0) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
        }
        if (index == 1) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
        }
    }

    @Override
    public void onSmsLoginSuccess(final SmsLoginBean smsLoginBean) {
        // 云信账号
        String accid = String.valueOf(smsLoginBean.getId());
        String cloudToken = smsLoginBean.getToken();
        // The pending request is kept in loginRequest and set back to null by every callback
        // below.
        loginRequest = NimUIKit.login(new LoginInfo(accid, cloudToken), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LoginInfo info = (LoginInfo) param;
                LogUtil.i(TAG, "login success");
                // Clears the pending request and hides the loading indicator before any navigation
                // starts.
                resetLoginState();
                DemoCache.saveUserInfoAndAccount(info.getAccount(), info.getToken());
                LoginSessionUtil.onLoginSuccess();

                // Closes the SecVerify authorization page only when this screen was opened with
                // the "key" extra set to true.
                if (fromSecVerify) {
                    SecVerify.finishOAuthPage();
                }

                //友盟统计-userId-云信
                Map<String, String> map = new HashMap<String, String>();
                // Any gender other than GenderEnum.MALE is recorded as "女".
                map.put("yhxb", GenderEnum.MALE.toString().equals(smsLoginBean.getGender()) ? "男" : "女");
                map.put("yhid", info.getAccount() + "");
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yhsx", map);

                UserPrefs.setGender(smsLoginBean.getGender());
                SP.put("phone", smsLoginBean.getPhone() + "");
                // Stored as the inverse of getNoPassword(), so true means the account already has
                // a password.
                SP.put("have_set_pwd", !smsLoginBean.getNoPassword());
                SP.put("shareUrl", smsLoginBean.getShareUrl());

                // The flag from BaseApp picks the branch. In both branches an unfinished
                // registration goes to InputInfoActivity with the gender parsed from getFace(),
                // and this screen is finished.
                if (BaseApp.isIsMan()) {
                    if (smsLoginBean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        ActivityStartUtil.startMain(LoginActivity.this, MainActivity.class);
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginActivity.this, GenderEnum.valueOf(smsLoginBean.getFace()));
                        LoginActivity.this.finish();
                    }
                } else { // 女性用户 走活体认证流程
                    if (smsLoginBean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        Bundle mBundle = new Bundle();
                        // Forwards the name and card id saved in UserPrefs to the
                        // living-certification flow.
                        mBundle.putString("yidun_alive_name", UserPrefs.getStringPref("yidun_alive_name"));
                        mBundle.putString("yidun_alive_cardid", UserPrefs.getStringPref("yidun_alive_cardid"));
                        new ApiRequest<>().getLivingCertState(new ApiCallbacks.ResultCallback2<LivingCertState>() {
                            @Override
                            public void successCallback(LivingCertState livingCertState) {
                                // Both callbacks hide the loading indicator, so it is dismissed
                                // whether the state request succeeds or fails.
                                hideLoading();
                                // A state of exactly 2 sends the user to InputInfoNewActivity with
                                // error extra 2 and finishes this screen. Any other state opens
                                // LivingCertNavigator with mode 1, and its callback starts
                                // MainActivity.
                                if (2 != livingCertState.getState()) {
                                    LivingCertNavigator.open(LoginActivity.this, 1, mBundle, false, () -> returnToMain());
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            private void returnToMain() {
                                ActivityStartUtil.startMain(LoginActivity.this, MainActivity.class);
                            }

                            @Override
                            public void failureCallback(String msg, int errCode) {
                                hideLoading();
                                Log.e("TAG", "failureCallback: code:" + errCode + ",msg:" + msg);
                                // The server message is shown as given; a null message is
                                // displayed as "null" because of the string concatenation.
                                ToastUtil.s(getContext(), msg + "");

                            }
                        });
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginActivity.this, GenderEnum.valueOf(smsLoginBean.getFace()));
                        LoginActivity.this.finish();
                    }
                }

            }

            @Override
            public void onFailed(int code) {
                // On failure it hides loading and records the "yunxindenglu" event.
                resetLoginState();
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                loginRequest = null;
            }

            @Override
            public void onException(Throwable exception) {
                // Only the pending request is cleared on this path.
                loginRequest = null;
            }
        });
    }

    /**
     * Holds the NimUIKit login call in progress; it is non-null only between the call to
     * NimUIKit.login and its callback.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void resetLoginState() {
        loginRequest = null;
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected even) {
        agreementCheck.setSelected(even.isSelected);
    }

    @Override
    public void onError(String message, int errCode) {
        // Reports presenter errors as a toast and hides the loading indicator; a null message
        // appears as "null".
        ToastUtils.s(getContext(), message + "");
        hideLoading();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id named in @BindView, or injection leaves those fields
        // null.
        return R.layout.activity_login;
    }
    @Override
    public Context getContext() {
        // Returns the activity itself, which the toasts, dialogs and WebViewActivity.start calls
        // use as their context.
        return this;
    }
}
