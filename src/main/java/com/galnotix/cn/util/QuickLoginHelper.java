/*
 * Runs the phone-number login screen. It either uses the SecVerify one-tap flow or falls back to
 * the SMS code screen, and after the server login it signs in to the NetEase IM SDK and sends the
 * user to the next screen. startLogin picks the path. startOneClickVerify gets an operator token,
 * posts it to the server quickLogin request and, on success, passes the returned SmsLoginBean to
 * loginNim. Every failure on the way shows a toast, logs an analytics event whose name tells which
 * stage failed, and calls goPhoneLogin. All callbacks share the host Activity and a single
 * LoadingDialog, and the *OnUi wrappers post dialog calls to the UI thread so any callback can use
 * them.
 */
package com.galnotix.cn.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.login.view.InputInfoActivity;
import com.galnotix.cn.login.view.InputInfoNewActivity;
import com.galnotix.cn.login.view.LoginCodeActivity;
import com.galnotix.cn.login.view.OneKeyLoginAdapter;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginHelper {
    /**
     * Result of the support check made in startLogin, which both sets and reads it.
     */
    private boolean oneClickSupported = false;
    private boolean oneClickAborted = false;
    /**
     * Host screen that launches every next screen. goPhoneLogin finishes it, and after that the
     * *OnUi wrappers do nothing because isFinishing() is true.
     */
    private Activity activity;

    private AbortableFuture<LoginInfo> loginFuture;

    /**
     * One dialog per helper, built in the constructor for the host activity and reused for every
     * show and dismiss.
     */
    protected LoadingDialog loadingDialog;

    public QuickLoginHelper(Activity activityTemp) {
        activity = activityTemp;
        if(loadingDialog == null)loadingDialog = new LoadingDialog(activityTemp);
    }

    private void showDialogOnUi(){
        // Skipped once the activity is finishing, so a late callback that arrives after
        // goPhoneLogin never touches the dialog of a closing window.
        if(activity != null && !activity.isFinishing()){
            activity.runOnUiThread(() -> doShowDialog());
        }
    }
    private void doShowDialog(){
        showDialog();
    }

    private void dismissDialogOnUi(){
        if(activity != null && !activity.isFinishing()){
            activity.runOnUiThread(() -> doDismissDialog());
        }
    }
    private void doDismissDialog(){
        dismissDialog();
    }

    /**
     * okSupported true skips the SDK probe, and false probes now. Example: startLogin(false) on a
     * device where SecVerify.isVerifySupport() returns false dismisses the dialog and opens
     * LoginCodeActivity.
     */
    public void startLogin(boolean okSupported) {
        if(!okSupported) oneClickSupported = SecVerify.isVerifySupport();
        else oneClickSupported = okSupported;

        if (oneClickSupported) {
            oneClickAborted = false;
            UmengEventUtil.onEvent(AppContext.getInstance(), "Oneclick.login");
            startOneClickVerify();
        } else {
            // Closes any loading dialog the caller showed before leaving for the SMS screen.
            dismissDialogOnUi();
            goPhoneLogin();
        }
    }

    /**
     * The one fallback target of this class: it opens the SMS code screen and finishes the host
     * activity, so every failure path ends the current screen.
     */
    private void goPhoneLogin() {
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        activity.startActivity(intent);
        UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
        activity.finish();
    }

    /**
     * 开始一键登陆
     */
    private void startOneClickVerify() {
        SecVerify.autoFinishOAuthPage(false);
        // The page-event callback has an empty initCallback, so no extra page events are handled
        // through it.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback oAuthPageEventResultCallback) {

            }
        });
        SecVerify.setAdapterClass(OneKeyLoginAdapter.class);
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setFadeAnim(true)
                .build());
        SecVerify.setTimeOut(5000);
        // The first lambda gets the auth page's event codes and passes them to onVerifyResult. The
        // GetTokenCallback gets either the token result or a VerifyException.
        SecVerify.verify((i, s) -> onVerifyResult(i, s), new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                VerifyStateUtil.onVerifyComplete();
                DebugLog.log("SecVerifyActivity onComplete", "operator = " + verifyResult.getOperator());
                // The dialog stays up while the token is exchanged. The request carries token,
                // opToken, operator and the current AppContext.fromPid.
                showDialogOnUi();

                new ApiRequest<SmsLoginBean>().quickLogin(verifyResult.getToken(), verifyResult.getOpToken(),verifyResult.getOperator(),  AppContext.fromPid,
                        new ApiCallbacks.ResultCallback2() {
                    @Override
                    public void successCallback(Object o) {
                        // The callback hands over Object, which is cast unchecked to
                        // BaseResult<SmsLoginBean>; any other payload type throws
                        // ClassCastException here.
                        onSmsLoginResult((BaseResult<SmsLoginBean>) o);
                    }

                    public void onSmsLoginResult(BaseResult<SmsLoginBean> result) {
                        // A reply that arrives but is not a success is logged as fast.login.error1
                        // with the server code and desc. Request failures below use
                        // fast.login.error2, and SDK failures use fast.login.error3.
                        if(result.isSuccess()){
                            loginNim(result.data);
                        }else {
                            dismissDialogOnUi();
                            ToastUtils.s(activity, "快捷登录失败，自动为您跳转手机验证码登录页");
                            // The empty catch swallows any exception from logging or from closing
                            // the SDK progress dialog, so goPhoneLogin below always runs.
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("code", String.valueOf(result.code));
                                map.put("msg", result.desc);
                                UmengEventUtil.onEvent(AppContext.getInstance(), "fast.login.error1", map);

                                CommonProgressDialog.dismissProgressDialog();
                            } catch (Exception e) {
                            }
                            goPhoneLogin();
                        }
                    }

                    @Override
                    public void failureCallback(String msg, int code) {
                        dismissDialogOnUi();
                        ToastUtils.s(activity, "快捷登录失败，自动为您跳转手机验证码登录页");
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("code", String.valueOf(code));
                            map.put("msg", msg);
                            UmengEventUtil.onEvent(AppContext.getInstance(), "fast.login.error2", map);

                            CommonProgressDialog.dismissProgressDialog();
                        } catch (Exception e) {
                        }
                        goPhoneLogin();
                    }
                });
            }

            @Override
            public void onFailure(VerifyException e) {
                dismissDialogOnUi();
                ToastUtils.s(activity, "快捷登录失败，自动为您跳转手机验证码登录页");
                try {
                    // s stays "" when the exception has no cause, so the logged msg is empty; a
                    // cause whose message is null still puts null into the map.
                    Throwable cause = e.getCause();
                    String s = "";
                    if (cause != null) {
                        s = cause.getMessage();
                    }
                    DebugLog.log("SecVerifyActivity failure", "处理失败的结果" + s);

                    Map<String, String> map = new HashMap<>();
                    map.put("code", String.valueOf(e.getCode()));
                    map.put("msg", s);
                    UmengEventUtil.onEvent(AppContext.getInstance(), "fast.login.error3", map);

                    CommonProgressDialog.dismissProgressDialog();
                } catch (Exception ne) {
                }
                goPhoneLogin();
            }
        });

    }

    /**
     * Codes 6119147, 6119148 and 6119149 each log their own event and fall through. 6119150
     * returns without a redirect. 6119140 is the only code that neither logs fast.login.error0 nor
     * redirects. Example: 6119148 logs yjdl_zglt, then, not being 6119140, also logs
     * fast.login.error0 and opens the SMS screen.
     */
    private void onVerifyResult(int code, String result) {
        DebugLog.log("SecVerifyActivity verify ", "授权页面相关回调及错误码     :" + code + "   " + result);
        // Every page event first dismisses the loading dialog, whatever code it carries.
        dismissDialogOnUi();
        // 按回调码统计事件
        if (code == 6119147) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zgyd");
        }
        if (code == 6119148) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zglt");
        }
        if (code == 6119149) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zgdx");
        }
        if (code == 6119150) {// 关闭所有页面
            ActivityStack.popAll();
            return;
        }
        if (code != 6119140) {// 其余回调码统计后跳转验证码登录
            try {
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(code));
                map.put("msg", result);
                UmengEventUtil.onEvent(AppContext.getInstance(), "fast.login.error0", map);
            } catch (Exception e) {
            }
            goPhoneLogin();
        }

    }

    /**
     * Reached only after a successful quickLogin. It logs into the IM SDK with the server user id
     * as account and the server token, then routes by gender and registration state.
     */
    public void loginNim(SmsLoginBean smsLoginBean) {
        // Concatenating with "" turns id and token into strings; a null value becomes the text
        // "null" rather than throwing.
        final LoginInfo info = new LoginInfo(smsLoginBean.getId() + "", smsLoginBean.getToken() + "", null, 0);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Each of the three outcomes clears loginFuture.
                        loginFuture = null;
                        dismissDialogOnUi();

                        // 保存登录信息
                        DemoCache.saveUserInfoAndAccount(param.getAccount(), param.getToken());

                        LoginSessionUtil.onLoginSuccess();
                        UmengEventUtil.onEvent(AppContext.getInstance(), "sjhm_yjdl");
                        UserPrefs.setGender(smsLoginBean.getGender());
                        SP.put("phone", "" + smsLoginBean.getPhone());
                        // Stores the inverse of getNoPassword(), so true means the account has a
                        // password.
                        SP.put("have_set_pwd", !smsLoginBean.getNoPassword());
                        SP.put("shareUrl", smsLoginBean.getShareUrl());
                        if (BaseApp.isIsMan()) {//男
                            if (smsLoginBean.getRegisterFinish()) {//注册流程已完成
                                // first_info records whether registration is finished: true before
                                // opening the main screen, false before sending the user to
                                // profile input.
                                SP.put("first_info", true);
                                ActivityStartUtil.startMain(activity, MainActivity.class);
                            } else {
                                SP.put("first_info", false);
                                // GenderEnum.valueOf needs getFace() to equal a constant name
                                // exactly, or it throws IllegalArgumentException.
                                InputInfoActivity.start(activity, GenderEnum.valueOf(smsLoginBean.getFace()));
                            }
                        } else {
                            if (smsLoginBean.getRegisterFinish()) {
                                SP.put("first_info", true);

                                // Built before the request and captured by the callback, so the
                                // stored yidun values go into the living-cert flow.
                                Bundle bundle = new Bundle();
                                bundle.putString("yidun_alive_name", UserPrefs.getStringPref("yidun_alive_name"));
                                bundle.putString("yidun_alive_cardid", UserPrefs.getStringPref("yidun_alive_cardid"));
                                new ApiRequest<LivingCertState>().getLivingCertState(
                                        new ApiCallbacks.ResultCallback2() {
                                            @Override
                                            public void successCallback(Object o) {
                                                onLivingCertResult((LivingCertState) o);
                                            }

                                            public void onLivingCertResult(LivingCertState livingCertState) {
                                                dismissDialogOnUi();
                                                // State 2 opens InputInfoNewActivity with
                                                // yidun_input_new_error = 2. Any other state starts
                                                // the living-cert flow, whose completion callback
                                                // opens MainActivity.
                                                if (2 == livingCertState.getState()) {
                                                    Intent intent = new Intent(activity, InputInfoNewActivity.class);
                                                    intent.putExtra("yidun_input_new_error", 2);
                                                    activity.startActivity(intent);
                                                } else {
                                                    LivingCertNavigator.open(activity, 1, bundle, false, () -> startMainActivity());
                                                }
                                            }

                                            private void startMainActivity() {
                                                ActivityStartUtil.startMain(activity, MainActivity.class);
                                            }

                                            @Override
                                            public void failureCallback(String msg, int code) {
                                                // On failure it only dismisses and toasts the
                                                // message; no screen change follows.
                                                dismissDialogOnUi();
                                                DebugLog.log("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                                ToastUtil.s(activity, "" + msg);
                                            }
                                        }
                                );
                            } else {
                                SP.put("first_info", false);
                                InputInfoActivity.start(activity, GenderEnum.valueOf(smsLoginBean.getFace()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // IM login failures only dismiss the dialog and clear the future, and
                        // onFailed also logs yunxindenglu; no navigation happens.
                        dismissDialog();
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                        loginFuture = null;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dismissDialog();
                        loginFuture = null;
                    }
                };

        // The returned future is held in loginFuture until one of the callbacks clears it.
        loginFuture = NimUIKit.login(info, callback);
    }


    protected void showDialog() {
        try {
            // The isShowing guard stops repeated calls from showing twice. Exceptions are printed
            // and swallowed so a failed show never breaks the login flow.
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissDialog() {
        try {
            // Mirrors showDialog: it dismisses only a dialog that is showing and swallows any
            // exception.
            if (loadingDialog!=null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
