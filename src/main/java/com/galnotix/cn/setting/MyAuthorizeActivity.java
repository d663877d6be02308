/*
 * "我的认证": the user's certifications. The real-person row shows the state the server keeps
 * (1 = passed, 2 = held for review) and, until passed, opens the liveness check; the video row opens the video
 * verification. Reached from Settings (with key_input_info_author_type) and by route without
 * extras; both show the same screen.
 */
package com.galnotix.cn.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;

public class MyAuthorizeActivity extends BaseActivity {
    private static final int STATE_PASSED = 1;

    private TextView realNameState;
    private int state = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_authorize;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的认证");
        realNameState = findViewById(R.id.tvRealNameState);
        findViewById(R.id.rlRealName).setOnClickListener(v -> {
            if (state != STATE_PASSED) {
                ARouter.getInstance().build("/app/YiDunWelcomeActivity").navigation(this);
            }
        });
        findViewById(R.id.rlVideoAuth).setOnClickListener(
                v -> startActivity(new Intent(this, VideoAuthorizeActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ApiRequest<LivingCertState>().getLivingCertState(new ApiCallbacks.ResultCallback<LivingCertState>() {
            @Override
            public void successCallback(LivingCertState cert) {
                state = cert.getState();
                realNameState.setText(state == STATE_PASSED ? "已认证" : state == 2 ? "审核中" : "去认证");
            }

            @Override
            public void failureCallback(String msg, int code) {
                ToastUtil.s(MyAuthorizeActivity.this, "" + msg);
            }
        });
    }
}
