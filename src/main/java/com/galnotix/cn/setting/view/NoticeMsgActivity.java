/*
 * Message notification settings: one switch for message previews and a row that opens
 * MsgNotifyActivity. The switch shows the inverse of the hideContent flag in UserPreferences'
 * status-bar config. Toggling it sends the new flag to NIM's MixPushService. Only when that call
 * returns code 200 is the same flag written back to UserPreferences and applied with
 * NIMClient.updateStatusBarNotificationConfig.
 */
package com.galnotix.cn.setting.view;

import statusbar.util.StatusBarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.netease.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;

/**
 * 消息通知
 */
public class NoticeMsgActivity extends BaseActivity {

    @BindView2(id = R.id.switchPreview)
    private SwitchButton previewSwitch;
    @BindView2(id = R.id.rlOpenNotify)
    private RelativeLayout notifyLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("消息通知");
        ViewInjector.inject(this);
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        bindListeners();
    }

    private void bindListeners() {
        // The initial state is set before the listener is attached, so it does not trigger a
        // server update.
        previewSwitch.setChecked(isPreviewEnabled());
        previewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPreviewToggle(buttonView, isChecked));
        notifyLayout.setOnClickListener(view -> openMsgNotify(view));
    }

    private void onPreviewToggle(CompoundButton buttonView, boolean isChecked) {
        // The argument is the hide-detail flag, hence the inversion: turning previews on sends
        // false.
        setPreviewEnabled(!isChecked);
    }

    private void openMsgNotify(View view) {
        startActivity(new Intent(this, MsgNotifyActivity.class));
    }


    private boolean isPreviewEnabled() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // If the saved hideContent and the push service's show-no-detail flag disagree, the saved
        // value is sent to the service. The switch shows the saved value either way.
        if(config.hideContent != NIMClient.getService(MixPushService.class).isPushShowNoDetail()){
            setPreviewEnabled(config.hideContent);
        }
        return !config.hideContent;
    }

    private void setPreviewEnabled(final boolean enabled) {
        NIMClient.getService(MixPushService.class).setPushShowNoDetail(enabled).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // On any other code, or on an exception, the local config stays unchanged, so the
                // two flags can differ until isPreviewEnabled runs again.
                if (code == 200) {
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    config.hideContent = enabled;
                    UserPreferences.setStatusConfig(config);
                    NIMClient.updateStatusBarNotificationConfig(config);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notice_msg;
    }

}
