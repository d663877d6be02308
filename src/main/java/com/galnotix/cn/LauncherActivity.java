/*
 * Entry activity that forwards to SplashActivity. The exception is a MAIN launcher intent that
 * arrives when this activity is not its task's root; then it finishes at once. It loads no data,
 * and its SettingView callbacks do nothing. The presenter comes from createSettingPresenter, which
 * returns null unless a subclass overrides it.
 */
package com.galnotix.cn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.galnotix.cn.setting.presenter.SettingPresenter;
import com.galnotix.cn.setting.view.contract.SettingView;

public class LauncherActivity extends AbsBaseActivity implements SettingView {

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A launcher start on top of an existing task just closes this instance
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                // Both conditions must hold, so a MAIN intent without the launcher category, or a
                // null action, falls through to the splash start.
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Runs when this is the task root or the intent is not a launcher start, and this activity
        // is finished afterwards.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public void showRandMarry(RandMarryBean bean) {

    }

    @Override
    public void showTheme(ThemeBean bean) {

    }

    protected SettingPresenter createSettingPresenter() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(String msg, int code) {

    }
}
