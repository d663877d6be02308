/*
 * Screen with one button that hands this activity to NotificationCheck.openPage, titled as the
 * place to go and set up message reminders.
 */
package com.galnotix.cn.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.NotificationCheck;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;

public class MsgNotifyActivity extends BaseActivity {

    @BindView2(id = R.id.btnGoTo)
    private Button goToSettingsButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("去设置消息提醒");
        // Injection must run before the listener is set, because goToSettingsButton is filled in
        // by ViewInjector.
        ViewInjector.inject(this);
        goToSettingsButton.setOnClickListener(view -> openNotificationSettings(view));
    }

    private void openNotificationSettings(View view) {
        NotificationCheck.openPage(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_msg_notify;
    }

}
