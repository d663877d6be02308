/*
 * Runs a login screen whose main path is carrier one-click login through SecVerify, with the
 * SMS-code and password screens as fallbacks. On creation it may show a first-run consent dialog
 * and sets up the agreement text, the SecVerify page style and the three buttons. It starts
 * verification by itself only once consent is stored and the device supports it. A token from
 * SecVerify goes to LoginPresenter2.oneClickLogin, and the presenter answers through
 * onSmsLoginResult or onError. onSmsLoginResult logs into NimUIKit, saves profile preferences and
 * opens either the main screen or profile input.
 */
package com.galnotix.cn.login.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.login.presenter.LoginPresenter2;
import com.galnotix.cn.login.view.contract.SmsLoginResultView;
import com.galnotix.cn.util.LoginSessionUtil;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.galnotix.cn.widget.WelcomeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SmsLoginResultView so the presenter built in createPresenter can send login results
 * and errors back to this activity.
 */
public class OneClickLoginActivity20
        extends AbsBaseActivity implements SmsLoginResultView {



    @BindView(R.id.tvColorClick)
    ColorClickTextView tvColorClick;
    @BindView(R.id.rlOtherPhone)
    RelativeLayout rlOtherPhone;
    @BindView(R.id.tvLoginByPwd)
    TextView tvLoginByPwd;
    @BindView(R.id.rlOneCLick)
    RelativeLayout rlOneCLick;
    /**
     * Holds the two clickable ranges that initAgreementText builds for tvColorClick.
     */
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();
    /**
     * The running NimUIKit login; every outcome in onSmsLoginResult sets it back to null.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createLoginPresenter so a subclass can supply its own LoginPresenter2;
        // startOneClickVerify casts getPresenter() to that type.
        return createLoginPresenter();
    }


    /**
     * Read once in initData; until then it is false and tryOneClickVerify does nothing.
     */
    private boolean isVerifySupported = false;
    /**
     * Set true only by a tap on the one-click button; onResume and tryOneClickVerify clear it, and
     * handleVerifyResult uses it to decide whether to open the SMS screen.
     */
    private boolean oneClickPending = false;
    /**
     * Set just before verify so the page-open callback can log how many milliseconds the page took
     * to appear.
     */
    private long verifyStartTime;


    /**
     * A missing "one_only_first" key reads as false, so a fresh install needs the dialog until
     * onAgreeClicked stores true.
     */
    private boolean needsWelcome() {
        return !(Boolean) SP.get("one_only_first", false);
    }

    /**
     * Clears the pending flag first, so an error from this automatic start does not open the SMS
     * screen by itself.
     */
    private void tryOneClickVerify() {
        if (isVerifySupported) {
            oneClickPending = false;
            startOneClickVerify();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.transparent));
        StatusBarUtil.setStatusBarMode(this, true, true);
        // The dialog is created before the support check, but its buttons can only fire after
        // initData returns, so onAgreeClicked always sees isVerifySupported already set.
        showWelcomeDialog();
        initAgreementText();
        initViews();
        isVerifySupported = SecVerify.isVerifySupport();
        // Without stored consent the automatic start is left to onAgreeClicked.
        if (!needsWelcome()) {
            tryOneClickVerify();
        }
    }


    // An invite code copied to the clipboard is stored for the login request
    private void readInviteCodeFromClipboard() {
        String clipboardContent = ClipboardUtil.getParse();
        Log.i(TAG, "handUserInviteCode 读取成功: +++" + clipboardContent);
        // Every occurrence of the prefix is removed, e.g. "qy_frompid=abc" gives "abc"; any other
        // clipboard text leaves AppContext.userId as it was.
        if (clipboardContent.startsWith("qy_frompid=")) {
            String inviteCode = clipboardContent.replace("qy_frompid=", "");
            AppContext.userId = inviteCode;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the SMS screen, drops an earlier tap so a
        // late verify callback does not open the SMS screen again.
        oneClickPending = false;
    }

    private void startOneClickVerify() {
        // handleVerifyResult or onFailure dismisses this progress dialog.
        CommonProgressDialog.showProgressDialog(this);

        // These page-event listeners only log; none of them changes state or navigates.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback callback) {
                callback.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageOpened");
                        Log.e(TAG, (System.currentTimeMillis() - verifyStartTime) + "ms is the time pageOpen take ");
                    }
                });

               callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " loginBtnClicked");
                   }
               });

               callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " agreementPageClosed");
                   }
               });

               callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " agreementPageOpened");
                   }
               });

               callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                   }
               });

               callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                   }
               });

               callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                   @Override
                   public void handle(boolean isChecked) {
                       Log.i(TAG, System.currentTimeMillis() + " current status is "+isChecked);
                   }
               });

               callback.pageCloseCallback(new PageClosedCallback() {
                   @Override
                   public void handle() {
                       Log.i(TAG, System.currentTimeMillis() + " pageClosed");
                       // On close it logs every saved view location entry by entry and skips keys
                       // whose list is null or empty.
                       HashMap<String,List<Integer>> viewLocations = UiLocationHelper.getInstance().getViewLocations();
                         if (viewLocations == null) {
                                return;
                         }
                         for (String key : viewLocations.keySet()) {
                                List<Integer> xywh = viewLocations.get(key);
                                if (xywh == null || xywh.size() <= 0) {
                                    continue;
                                }
                                for (int i : xywh) {
                                    Log.i(TAG, i + " xywh");
                                }
                         }
                   }
               });
            }
        });

        verifyStartTime = System.currentTimeMillis();
        SecVerify.setAdapterClass(OneKeyLoginAdapter.class);

        // Applies the styled settings again with the fade animation just before verify; initViews
        // applied them with the translate animation earlier.
        UiSettings build = new UiSettings.Builder()
                .setFadeAnim(true)
                .setImmersiveTheme(true)
                .setLoginBtnHeight(50)
                .setLoginBtnImgId(ResourcesUtil.setResourceId(R.drawable.code_login_bg))
                .setCusAgreementNameId1("用户协议")
                .setCusAgreementUrl1(H5RouterUtil.getUserAgreementUrl())
                .setCusAgreementNameId2("隐私政策")
                .setCusAgreementUrl2(H5RouterUtil.getUserPrivateUrl())
                .setImmersiveStatusTextColorBlack(true)
                .build();

        SecVerify.setUiSettings(build);

        // Verification is given 3000 ms.
        SecVerify.setTimeOut(3000);

        // The lambda receives page codes and messages; the GetTokenCallback receives either the
        // token result or the failure.
        SecVerify.verify((c, s) -> {
            handleVerifyResult(c, s);
        }, new GetTokenCallback() {
            @Override
            public void onComplete(Object o) {
                onVerifyResult((VerifyResult)o);
            }
            public void onVerifyResult(VerifyResult verifyResult) {
                // Reads the clipboard again so the invite code sent with the token, opToken and
                // operator is current at request time.
                readInviteCodeFromClipboard();
                String resultStr = verifyResult.getOperator();
                Log.d("SecVerifyActivity",resultStr);
                showLoading();
                ((LoginPresenter2) getPresenter()).oneClickLogin(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator(), AppContext.userId);
            }
            @Override
            public void onFailure(VerifyException e) {
                CommonProgressDialog.dismissProgressDialog();
                String resultStr = e.getCause() == null ? "" : e.getCause().getMessage();
                Log.d("SecVerifyActivity", "处理失败的结果" + resultStr);
                hideLoading();
                if (oneClickPending) {
                  startActivity(new Intent(OneClickLoginActivity20.this, LoginCodeActivity.class));
                  UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
                }
            }
        });
    }
    /**
     * Traced cases: c == 6119150 returns after dismissing, with no navigation; c == 6119140 never
     * navigates; any other code opens the SMS screen only when oneClickPending is true, so an
     * automatic start that errors leaves the user on this screen.
     */
    private void handleVerifyResult(int c, String s) {
        String resultStr = c + "   " + s;
                Log.d("SecVerifyActivity", "授权页面相关回调及错误码     :" + resultStr);
                hideLoading();
                if (c != 6119140) {
                    CommonProgressDialog.dismissProgressDialog();
                }
                CommonProgressDialog.dismissProgressDialog();
                if (c == 6119150) {
                    return;
                }
                if (c != 6119140 && oneClickPending) {
                    startActivity(new Intent(OneClickLoginActivity20.this, LoginCodeActivity.class));
                    UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
                }
    }

    /**
     * Once consent is stored no dialog appears; otherwise its two buttons decide whether the app
     * goes on.
     */
    private void showWelcomeDialog() {
        if(!needsWelcome()){
            return;
        }

        WelcomeDialog dialog1 = new WelcomeDialog(this);
        dialog1.show();

        dialog1.getTvNoGo().setOnClickListener(view -> onDisagreeClicked(dialog1, view));

        dialog1.getTvGo().setOnClickListener(view -> onAgreeClicked(dialog1, view));
    }

    /**
     * Consent is saved before verification starts so needsWelcome stays false on every later
     * launch.
     */
    private void onAgreeClicked(WelcomeDialog dialog1, View view) {
        dialog1.dismiss();
        SP.put("one_only_first", true);
        UmengEventUtil.onEvent(AppContext.getInstance(), "agree");
        tryOneClickVerify();
    }

    /**
     * Declining stores nothing, so the dialog returns next launch; ActivityStack.popAll and finish
     * close the app's screens.
     */
    private void onDisagreeClicked(WelcomeDialog dialog1, View view) {
        dialog1.dismiss();
        UmengEventUtil.onEvent(AppContext.getInstance(), "disagree");
        ActivityStack.popAll();
        finish();
    }


    private void initViews() {
        // Styles the SecVerify authorization page: button height 50, button drawable, and both
        // agreement names with URLs from H5RouterUtil.
        UiSettings build = new UiSettings.Builder()
                .setTranslateAnim(true)//设置矫正页面过场动画
                .setImmersiveTheme(true)//设置透明状态栏
                .setLoginBtnHeight(50)//按钮高度
                .setLoginBtnImgId(ResourcesUtil.setResourceId(R.drawable.code_login_bg))//登录按钮图片
                .setCusAgreementNameId1("用户协议")//协议名称（全名称）
                .setCusAgreementUrl1(H5RouterUtil.getUserAgreementUrl())
                .setCusAgreementNameId2("隐私政策")//隐私协议名称（全名称）
                .setCusAgreementUrl2(H5RouterUtil.getUserPrivateUrl())
                .setImmersiveStatusTextColorBlack(true)//设置状态栏字体黑色
                .build();

        SecVerify.setUiSettings(build);

        // Each of the three entry points routes through one handler below.
        rlOtherPhone.setOnClickListener(view -> onOtherPhoneClicked(view));

        tvLoginByPwd.setOnClickListener(view -> onPasswordLoginClicked(view));

        rlOneCLick.setOnClickListener(view -> onOneClickLoginClicked(view));
            Log.i(TAG, "initListenner: ++++" + AppContext.userId);
    }

    private void onOtherPhoneClicked(View view) {
        startActivity(new Intent(OneClickLoginActivity20.this, LoginCodeActivity.class));
        UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
    }

    private void onPasswordLoginClicked(View view) {
        startActivity(new Intent(OneClickLoginActivity20.this, LoginActivity.class));
        UmengEventUtil.onEvent(AppContext.getInstance(), "password.login");
    }

    /**
     * The pending flag is set before branching, so an error from this user-started verification
     * falls back to the SMS screen; unsupported devices go there at once.
     */
    private void onOneClickLoginClicked(View view) {
        readInviteCodeFromClipboard();
        oneClickPending = true;
        if (!isVerifySupported) {
            hideLoading();
            startActivity(new Intent(this, LoginCodeActivity.class));
            UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
        } else {
            startOneClickVerify();
            UmengEventUtil.onEvent(AppContext.getInstance(), "Oneclick.login");
        }
    }

    private void initAgreementText() {

        // Range 0 covers offsets 7 to 13 and range 1 covers 14 to 20 of R.string.login_protocal;
        // these offsets must be changed whenever that string's wording changes.
        ColorClickTypeBean coloyBean2 =new ColorClickTypeBean();
        coloyBean2.type =0;
        coloyBean2.start =7;
        coloyBean2.end =13;
        ColorClickTypeBean coloyBean3 =new ColorClickTypeBean();
        coloyBean3.type =1;
        coloyBean3.start =14;
        coloyBean3.end =20;

        colorClickTypes.add(coloyBean2);
        colorClickTypes.add(coloyBean3);

        tvColorClick.setColorClickString(getResources().getString(R.string.login_protocal))
                 .setIndex(colorClickTypes).build().setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
            @Override
            public void onTextClick(int position) {
                // Position 0 opens the user agreement and 1 opens the privacy policy; any other
                // position does nothing.
                if (position == 0) {
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }if (position == 1) {
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_one_click_login;
    }


    protected LoginPresenter2 createLoginPresenter(){
        return new LoginPresenter2();
    }



    @Override
    public void onSmsLoginResult(final SmsLoginBean loginBean) {
        // Id and token become strings by concatenation, e.g. id 42 gives account "42".
        loginFuture = NimUIKit.login(new LoginInfo( "" + loginBean.getId(), "" + loginBean.getToken(),null, 0), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                onLoginSucceeded((LoginInfo)param);
            }

            // Saves account, session and preferences before routing; getRegisterFinish chooses the
            // main screen or InputInfoActivity with a GenderEnum from getFace, and finish removes
            // this screen from the back stack.
            public void onLoginSucceeded(LoginInfo param) {
                loginFuture = null;
                hideLoading();
                DemoCache.saveUserInfoAndAccount(param.getAccount(), param.getToken());
                LoginSessionUtil.onLoginSuccess();
                UserPrefs.setGender(loginBean.getGender());
                SP.put("phone", loginBean.getPhone() + "");
                // Stored inverted: getNoPassword true saves have_set_pwd as false.
                SP.put("have_set_pwd", !loginBean.getNoPassword());
                SP.put("shareUrl", loginBean.getShareUrl());
                if (loginBean.getRegisterFinish()) {
                    SP.put("first_info", true);
                    ActivityStartUtil.startMain(OneClickLoginActivity20.this, MainActivity.class);
                } else {
                    SP.put("first_info", false);
                    InputInfoActivity.start(OneClickLoginActivity20.this, GenderEnum.valueOf(loginBean.getFace()));
                }
                finish();
            }

            // Failure and exception only hide loading and clear the future, leaving the user here
            // to try again.
            @Override
            public void onFailed(int i) {
                hideLoading();
                UmengEventUtil.onEvent(BaseApp.getInstance(),"yunxindenglu");
                loginFuture = null;
            }

            @Override
            public void onException(Throwable throwable) {
                hideLoading();
                loginFuture = null;
            }
        });

    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        ToastUtils.s(getContext(), "" + message);
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context used by the presenter and by WebViewActivity.start.
        return this;
    }
}
