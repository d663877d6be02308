/*
 * Runs the one-click login entry screen. During setup it reads SecVerify.isVerifySupport once and
 * immediately starts QuickLoginHelper with the result. Tapping the one-click area either starts
 * QuickLoginHelper again or, when verification is unsupported, opens LoginCodeActivity for SMS
 * login; both paths first refresh AppContext.fromPid from the clipboard. The agreement checkbox
 * here only toggles the view, and LoginProtocalSelected events set it from outside; presenter
 * errors are shown as toasts.
 */
package com.galnotix.cn.login.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.ui.widget.ColorClickHelper;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.LoginProtocalSelected;
import com.galnotix.cn.login.presenter.LoginPresenter2;
import com.galnotix.cn.login.view.contract.SmsLoginResultView;
import com.galnotix.cn.util.QuickLoginHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneClickLoginActivity extends AbsBaseActivity implements SmsLoginResultView {
    @BindView(R.id.tvColorClick)
    ColorClickTextView protocolText;

    @BindView(R.id.tvKeFu)
    TextView customerServiceText;

    @BindView(R.id.rlOneCLick)
    RelativeLayout oneClickLayout;

    @BindView(R.id.ivSelected)
    ImageView selectedIcon;

    /**
     * Read once in initData and reused for every tap; it is not checked again later.
     */
    private boolean verifySupported = false;
    /**
     * Set true on each one-click tap and reset to false whenever the screen resumes.
     */
    private boolean clickedOneClick = false;

    /**
     * Static handle to the most recently initialized screen, set in initData.
     */
    public static OneClickLoginActivity instance;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        // Launches through ActivityStartUtil.startMain, the same helper the SMS screen uses to
        // open MainActivity.
        ActivityStartUtil.startMain(context, OneClickLoginActivity.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.transparent));
        StatusBarUtil.setStatusBarMode(OneClickLoginActivity.this, true, true);
        ViewInjector.inject(this);
        bindProtocolClick();
        bindListeners();
        verifySupported = SecVerify.isVerifySupport();
        // The quick-login attempt begins as soon as the screen is set up, without waiting for a
        // tap.
        new QuickLoginHelper(this).startLogin(verifySupported);
    }


    private void loadPidFromClipboard() {
        String parse = ClipboardUtil.getParse();
        if (parse.startsWith("qy_frompid=")) {
            AppContext.fromPid = parse.replace("qy_frompid=", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickedOneClick = false;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void bindListeners() {
        // Unlike the SMS screen, toggling here changes only the view and writes nothing to
        // UserPrefs.
        selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon.setSelected(!selectedIcon.isSelected());
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIcon.setSelected(!selectedIcon.isSelected());
            }
        });

        oneClickLayout.setOnClickListener(this::onOneClickLogin);

        customerServiceText.setOnClickListener(this::onCustomerServiceClicked);
    }

    private void onOneClickLogin(View view) {
        loadPidFromClipboard();
        clickedOneClick = true;
        UmengEventUtil.onEvent(AppContext.getInstance(), "Oneclick.login");
        if (!verifySupported) {
            hideLoading();
            // LoginCodeActivity gets no "key" extra here, so its fromOneClickPage stays false and
            // its back button shows the exit dialog.
            startActivity(new Intent(OneClickLoginActivity.this, LoginCodeActivity.class));
            UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
        } else {
            hideLoading();
            // A fresh QuickLoginHelper is built for every tap.
            new QuickLoginHelper(this).startLogin(verifySupported);
        }
    }

    private void onCustomerServiceClicked(View view) {
        // Opens customer service through MeiQiaUtil with true as its second argument.
        MeiQiaUtil.start(getContext(), true);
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

    protected LoginPresenter2 newPresenter() {
        return new LoginPresenter2();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_one_click_login;
    }

    @Override
    public void onSmsLoginResult(SmsLoginBean bean) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected event) {
        // Applies the selection carried by the event to the checkbox on the main thread.
        selectedIcon.setSelected(event.isSelected);
    }

    @Override
    public void onError(String errorMsg, int code) {
        hideLoading();
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastUtils.s(getContext(), errorMsg + "");
    }
}
