/*
 * Shows the account-security screen: the stored phone number in masked form, a change-password row
 * whose visibility comes from the saved theme, and a cancel-account row. The password row opens
 * SetPwdActivity or FixPwdActivity depending on the have_set_pwd flag, which SetPwdActivity sets
 * after a successful save. Cancelling goes through a confirmation TipDialog and then
 * SafeAccountPresenter.cancelAccount. The presenter reports back through onLogoutDone, which logs
 * out and navigates away, or through onError.
 */
package com.galnotix.cn.setting.view;

import statusbar.util.StatusBarUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.SafeAccountPresenter;
import com.galnotix.cn.setting.view.contract.SafeAccountView;
import com.galnotix.cn.util.LivingCertNavigator;

/**
 * 账号安全
 */
public class SafeAccountActivity extends AbsBaseActivity implements SafeAccountView {

    @BindView2(id = R.id.tvPhone)
    TextView phoneText;
    @BindView2(id = R.id.rlFixPwd)
    RelativeLayout fixPwdRow;
    @BindView2(id = R.id.rlCancelAccount)
    RelativeLayout cancelAccountRow;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("账户安全");
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));

        ViewInjector.inject(this);
        initViews();
    }

    /**
     * Hides the middle digits of values with 11 or more characters: "12345678901" becomes "123" +
     * "****" + "8901" = "123****8901". Longer input keeps everything from index 7 on, so the
     * result always has the input's length. Shorter values come back unchanged, and null or empty
     * input gives an empty string.
     */
    public static String maskPhone(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (number.length() >= 11) {
                number = number.substring(0, 3) + "****" + number.substring(7, number.length());
            }
        } else {
            number = "";
        }
        return number;
    }

    private void initViews() {
        // 更新手机号码
        String phoneNum = (String) SP.get("phone", "");
        phoneText.setText(maskPhone(phoneNum));

        // 修改密码
        ThemeBean themeBean = SP.getTheme();
        // The row is shown and clickable only when a theme is saved and its getPwdLoginShow() is
        // 1. Any other value, or no saved theme, hides it.
        if (themeBean != null && themeBean.getPwdLoginShow() == 1) {
            fixPwdRow.setVisibility(View.VISIBLE);
            fixPwdRow.setOnClickListener((view) -> onFixPwdClicked(view));
        } else {
            fixPwdRow.setVisibility(View.GONE);
        }

        // 注销账号
        cancelAccountRow.setOnClickListener((view) -> onCancelAccountClicked(view));
    }

    private void onFixPwdClicked(View view) {
        // have_set_pwd defaults to false, so an account with no stored flag goes to set a password
        // rather than change one.
        boolean haveSetPasswd = (boolean) SP.get("have_set_pwd", false);
        if (haveSetPasswd) {
            startActivity(new Intent(this, FixPwdActivity.class)); // 修改密码
        } else {
            startActivity(new Intent(this, SetPwdActivity.class)); // 设置密码
        }
    }

    private void onCancelAccountClicked(View view) {
        // The cast works because getContext returns this activity. The destroyed check keeps the
        // dialog from being shown on a finished activity.
        if (!((Activity) getContext()).isDestroyed()) {
            TipDialog dialog = new TipDialog(getContext());
            dialog.show();
            dialog.setMessage("注销后，原账户信息余额自动清空～ （15个工作日内再次登录，将自动中断注销流程)");
            // Only the confirm button is wired here. The dialog is passed along so
            // confirmCancelAccount can dismiss it.
            dialog.getConfirmButton().setOnClickListener((v) -> confirmCancelAccount(dialog, v));
        }
    }

    /**
     * Shows loading, records a usage event, asks the presenter to cancel the account and closes
     * the dialog. The result arrives later in onLogoutDone or onError.
     */
    private void confirmCancelAccount(TipDialog dialog, View vv) {
        showLoading();
        UmengEventUtil.onEvent(BaseApp.getInstance(), "zhanghao_zhuxiao");
        ((SafeAccountPresenter) getPresenter()).cancelAccount();
        dialog.dismiss();
    }

    protected SafeAccountPresenter newPresenter() {
        return new SafeAccountPresenter();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // "" + msg shows the text "null" when no message is given.
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Called once cancellation completes. It hides loading, logs out through LogoutHelper, then
     * hands this activity to LivingCertNavigator.
     */
    @Override
    public void onLogoutDone() {
        hideLoading();
        LogoutHelper.logout();
        LivingCertNavigator.navigate(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
