/*
 * Screen that shows whether teenager mode is on and sends the user to the password screen to
 * change it. The texts, the back-icon visibility and teenagerOpen are all derived from
 * UserPrefs.isTeenagerModeOpen() in refreshView. refreshView runs once in initData and again each
 * time a TeenagerModeEvent reaches onTeenagerModeEvent on the main thread, so a change made on the
 * password screen shows up here. fromFlag, read from the launch intent, decides where the back
 * icon leads.
 */
package com.galnotix.cn.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.bean.TeenagerModeEvent;
import com.galnotix.cn.setting.presenter.SettingPresenter2;
import com.galnotix.cn.setting.view.contract.SettingView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statusbar.util.StatusBarUtil;

/**
 * 描述：青少年模式
 */
public class TeenagerModeActivity extends AbsBaseActivity implements SettingView2 {

    @BindView2(R.id.teenager_ll)
    LinearLayout teenagerLayout;
    @BindView2(R.id.teenager_title)
    TextView tvTitle;
    @BindView2(R.id.btn_teenager)
    TextView btnTeenager;
    @BindView2(R.id.teenager_ivBack)
    ImageView ivBack;
    /**
     * Read from extra_teenager_mode_flag. A value of 1 makes the back icon open MainActivity; any
     * other value, such as the 2 that SettingActivity passes, just finishes. It stays 0 if the
     * intent has no extras.
     */
    private int fromFlag;
    private boolean teenagerOpen;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teenager_mode;
    }



    @Override
    protected BasePresenter createPresenter() {
        return createTeenagerPresenter();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means an existing instance in the task has the activities above it
     * cleared and gets this intent, instead of a new instance being created.
     */
    public static void start(Context mContext, int fromFlag) {
        Intent intent = new Intent();
        intent.putExtra("extra_teenager_mode_flag", fromFlag);
        intent.setClass(mContext, TeenagerModeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        ViewInjector.inject(this);
        refreshView();
    }

    public void refreshView() {
        // The loading dialog is created lazily, so repeated refreshView calls reuse one instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before bindListeners, so neither the back icon nor the
        // main layout responds to taps.
        if (bundle == null) {
            return;
        }

        fromFlag = bundle.getInt("extra_teenager_mode_flag");
        // After this branch, teenagerOpen always equals the current flag. For example, with the
        // flag true the back icon is visible and teenagerOpen becomes true.
        ivBack.setVisibility(UserPrefs.isTeenagerModeOpen() ? View.VISIBLE : View.GONE);

        if (UserPrefs.isTeenagerModeOpen()) {
            tvTitle.setText(getResources().getString(R.string.teenager_mode_subtitle));
            btnTeenager.setText(getResources().getString(R.string.teenager_mode_open_btn));
            teenagerOpen = true;//代表青少年模式未开启

        } else {
            tvTitle.setText(getResources().getString(R.string.teenager_mode_subtitle_open));
            btnTeenager.setText(getResources().getString(R.string.teenager_mode_close_btn));
            teenagerOpen = false;//代表青少年模式已开启

        }


        // Listeners are rebound on every refresh, and setOnClickListener replaces the previous
        // listener, so repeated events do not stack handlers.
        bindListeners();
    }

    public void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFlag == 1) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                    finish();
                } else {
                    //代表通过设置界面进入此页面
                    finish();
                }

            }
        });
        teenagerLayout.setOnClickListener(this::onLayoutClick);
    }

    private void onLayoutClick(View view) {
        // Only the analytics event name depends on the flag; the navigation below is the same
        // either way.
        if (UserPrefs.isTeenagerModeOpen()) {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode_open");
        } else {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode_close");
        }

        // passwordFlag and isOpen both carry the flag: passwordFlag is read now, and isOpen is
        // teenagerOpen from the last refresh. With the flag true and entry from settings, this
        // becomes start(ctx, true, 2, true).
        TeenagerModePasswordActivity.start(getContext(), UserPrefs.isTeenagerModeOpen(), fromFlag, teenagerOpen);
    }


    protected SettingPresenter2 createTeenagerPresenter() {
        return new SettingPresenter2();
    }

    @Override
    public void onError(String text, int type) {
        ToastUtils.s(getContext(), "" + text);
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeenagerModeEvent(TeenagerModeEvent event) {
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag true, back opens MainActivity and finishes; otherwise ActivityStack.popAll
        // runs. In both cases, and for every other key, super.onKeyDown is still called and its
        // result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (UserPrefs.isTeenagerModeOpen()) {
                startActivity(new Intent(getContext(), MainActivity.class));
                finish();
            } else {
                ActivityStack.popAll();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
