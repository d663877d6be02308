/*
 * Settings screen that turns taps on a list of rows into navigation: each row handler logs a named
 * event through UmengEventUtil and then opens another activity or web page. initData binds the
 * views and wires every click listener. The beauty row first asks for the camera permission, and
 * the logout row first asks for confirmation. Logout is split across calls: the confirm handler
 * shows the loading indicator and asks the LogoutPresenter to log out, and the presenter answers
 * later through onLogoutSuccess or onError, which both hide it again. Both the beauty and logout
 * paths stop while ActivityStack reports an RTC call running.
 */
package com.galnotix.cn.setting.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.MyAuthorizeActivity;
import com.galnotix.cn.setting.presenter.LogoutPresenter;
import com.galnotix.cn.setting.view.contract.LogoutView;
import com.galnotix.cn.util.LivingCertNavigator;
import com.galnotix.cn.util.clickListener.FastClickUtil;

import io.agora.openduo.activities.SettingBeautyActivity;

import java.util.List;

/**
 * 描述：设置界面
 */
public class SettingActivity extends AbsBaseActivity implements LogoutView {

    /**
     * Each bound field is package-visible because SettingActivity_ViewBinding, in the same
     * package, assigns and clears it directly; making it private would break that class.
     */
    @BindView(R.id.rl_cert)
    RelativeLayout rlCert;// 实名认证

    @BindView(R.id.rl_message_notification)
    RelativeLayout rlMessageNotification;// 消息通知

    @BindView(R.id.rl_prevent_harass)
    RelativeLayout rlPreventHarass;// 防骚扰

    @BindView(R.id.rl_account_safety)
    RelativeLayout rlAccountSafety;// 账号安全

    @BindView(R.id.rl_teenager_mode)
    RelativeLayout rlTeenagerMode;// 青少年模式

    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;//隐私

    @BindView(R.id.rl_beauty_setting)
    RelativeLayout rlBeautySetting;//美颜设置

    @BindView(R.id.rl_prevent_fraud)
    RelativeLayout rlPreventFraud;// 防诈骗

    @BindView(R.id.rl_help_center)
    RelativeLayout rlHelpCenter;// 帮助中心

    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;// 通用

    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;// 退出登录
    @BindView(R.id.ivKeFu)
    ImageView ivKeFu;// 客服


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    /**
     * An override must still return a LogoutPresenter or a subclass, because the logout confirm
     * handler casts getPresenter() to LogoutPresenter.
     */
    protected LogoutPresenter createSettingPresenter() {
        return new LogoutPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("设置");

        // bindClickListeners dereferences every bound field, so the views must be in place before
        // it runs; keep this order.
        ViewInjector.inject(this);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // The real-name row is shown only when BaseApp.isIsMan() is true and is GONE otherwise.
        rlCert.setVisibility(BaseApp.isIsMan() ? View.VISIBLE : View.GONE);
        rlCert.setOnClickListener(this::onCertClick);
        rlMessageNotification.setOnClickListener(this::onMessageNotificationClick);
        rlPreventHarass.setOnClickListener(this::onPreventHarassClick);
        rlAccountSafety.setOnClickListener(this::onAccountSafetyClick);
        rlTeenagerMode.setOnClickListener(this::onTeenagerModeClick);
        rlPrivacy.setOnClickListener(this::onPrivacyClick);
        rlBeautySetting.setOnClickListener(this::onBeautySettingClick);
        rlPreventFraud.setOnClickListener(this::onPreventFraudClick);
        rlHelpCenter.setOnClickListener(this::onHelpCenterClick);
        rlCommon.setOnClickListener(this::onCommonClick);
        tvLoginOut.setOnClickListener(this::onLoginOutClick);
        ivKeFu.setOnClickListener(this::onKeFuClick);
    }

    /**
     * 实名认证
     *
     * @param view View
     */
    private void onCertClick(View view) {
        // Every row handler has this shape: it logs a named event on the application context, then
        // navigates, so the event is logged before navigation starts.
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_cert");
        Intent intent = new Intent(getContext(), MyAuthorizeActivity.class);
        intent.putExtra("key_input_info_author_type", 2);
        startActivity(intent);
    }

    /**
     * 消息通知
     *
     * @param view View
     */
    private void onMessageNotificationClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_message_notification");
        startActivity(new Intent(getContext(), NoticeMsgActivity.class));
    }

    /**
     * 防骚扰
     *
     * @param view View
     */
    private void onPreventHarassClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_harass");
        startActivity(new Intent(getContext(), PrivateHarassActivity.class));
    }

    /**
     * 账号安全
     *
     * @param view View
     */
    private void onAccountSafetyClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_account_safety");
        startActivity(new Intent(getContext(), SafeAccountActivity.class));
    }

    /**
     * 青少年模式
     *
     * @param view View
     */
    private void onTeenagerModeClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode");
        // The 2 is the fromFlag. TeenagerModeActivity sends its back icon to MainActivity only
        // when fromFlag is 1, so with 2 it just finishes and returns here.
        TeenagerModeActivity.start(getContext(), 2);
    }

    /**
     * 隐私
     *
     * @param view View
     */
    private void onPrivacyClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_privacy");
        startActivity(new Intent(getContext(), PrivateActivity.class));
    }

    /**
     * 美颜
     *
     * @param view View
     */
    private void onBeautySettingClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_beauty");
        PermissionRequest.with(getContext()).permission(Manifest.permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Nothing happens unless all requested permissions are granted; with only
                        // CAMERA requested, this means camera access was given.
                        if (all) {
                            // The fast-click check is keyed by the row id and runs only after the
                            // grant, so a tap it rejects is dropped after the permission step
                            // rather than before it.
                            if (FastClickUtil.isFastClick(R.id.rl_beauty_setting)) {
                                return;
                            }
                            // 判断rtc是否正在通话
                            if (ActivityStack.rtcIsRunning()) {
                                ToastUtil.s(BaseApp.getInstance(), "正在通话中");
                                return;
                            }
                            Intent intent = new Intent(getContext(), SettingBeautyActivity.class);
                            // The extra key_setting_beauty is set to 111 for
                            // SettingBeautyActivity; the key and value must stay in step with that
                            // activity.
                            intent.putExtra("key_setting_beauty", 111);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // The dialog is shown only when never is true; a denial that can still be
                        // asked again leaves the user on this screen with no message.
                        if (never) {
                            DialogUtil.showNoPermissionDialog(getContext(), denied);
                        }
                    }
                });
    }

    /**
     * 防诈骗
     *
     * @param view View
     */
    private void onPreventFraudClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_fraud");
        WebViewActivity.start(getContext(), H5RouterUtil.getFpCenterUrl(), "防骗指南");
    }

    /**
     * 帮助中心
     *
     * @param view View
     */
    private void onHelpCenterClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_help");
        WebViewActivity.start(getContext(), H5RouterUtil.getHelpCenterUrl(), "帮助中心");
    }

    /**
     * 通用
     *
     * @param view View
     */
    private void onCommonClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_common");
        startActivity(new Intent(getContext(), CommonUseActivity.class));
    }

    /**
     * 退出登录
     *
     * @param view View
     */
    private void onLoginOutClick(View view) {
        // The try covers only checking, logging and building and showing the dialog; an exception
        // there is printed and swallowed, and the screen stays as it was. The confirm handler runs
        // later, outside this try.
        try {
            //  判断rtc是否正在通话
            if (ActivityStack.rtcIsRunning()) {
                ToastUtil.s(BaseApp.getInstance(), "正在通话中");
                return;
            }
            // The event is logged after the call check, so attempts blocked during a call are not
            // counted.
            UmengEventUtil.onEvent(BaseApp.getInstance(), "my_tuichulogin");
            // The chain attaches a handler labelled 确定 that starts the logout and one labelled 取消
            // whose body is empty, so cancelling does nothing more.
            new AlertDialog.Builder(this)
                    .setMessage("确定退出吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // showLoading comes first so the indicator is up while the presenter
                            // works; both replies in this class, onLogoutSuccess and onError, call
                            // hideLoading.
                            showLoading();
                            ((LogoutPresenter) getPresenter()).logout();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 客服
     *
     * @param view View
     */
    private void onKeFuClick(View view) {
        MeiQiaUtil.start(this);
    }

    // 退出登录成功
    @Override
    public void onLogoutSuccess() {
        // Order after a successful logout: hide the indicator, run LogoutHelper.logout, log
        // setting_logout, then open the screen through LivingCertNavigator.
        hideLoading();
        LogoutHelper.logout();
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_logout");
        LivingCertNavigator.start(this);
    }

    // 错误
    @Override
    public void onError(String text, int type) {
        hideLoading();
        // Concatenating with an empty string turns a null text into the string null before it
        // reaches the toast.
        ToastUtil.s(getContext(), "" + text);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
