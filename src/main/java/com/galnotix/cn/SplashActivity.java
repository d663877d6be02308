/*
 * First screen after the launcher: with no saved session it opens the one-click login, with one the
 * main screen (the new user's profile step while first_info says the profile is unfinished), and
 * finishes.
 */
package com.galnotix.cn;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.login.view.InputInfoActivity;

public class SplashActivity extends BaseActivity {
    public static SplashActivity instance;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;
        if (TextUtils.isEmpty(UserPrefs.getYxToken())) {
            ARouter.getInstance().build("/app/OneClickLoginActivity").navigation(this);
        } else if (!(Boolean) SP.get("first_info", true)) {
            InputInfoActivity.start(this, GenderEnum.valueOf(UserPrefs.getGender()));
        } else {
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
