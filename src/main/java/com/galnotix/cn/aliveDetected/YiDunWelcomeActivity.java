/*
 * Start of the liveness (face) check: tells the user what to do, runs the YiDun check and reports
 * its token to the server (authorize/aliveResult). Passed: back to the caller for an in-app check
 * (from flag 2), else on to the main screen. Not passed: the server keeps the account for a manual
 * review and the real-name step shows it (yidun_input_new_error 2).
 */
package com.galnotix.cn.aliveDetected;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.api.AuthorizeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.netease.nis.alivedetected.AliveDetector;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YiDunWelcomeActivity extends AbsBaseActivity {
    public static final String EXTRA_ALIVE_TYPE = "alive_type_flag";
    public static final String EXTRA_FROM_FLAG = "from_flag";
    /** from flag of a check asked for inside the app (not during sign-up) */
    private static final int FROM_IN_APP = 2;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_yidun_welcome;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView start = findViewById(R.id.tvAliveStart);
        start.setOnClickListener(v -> {
            showLoading();
            AliveDetector.getInstance().startDetect(this::onDetected);
        });
    }

    private void onDetected(boolean passed, String token) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", passed ? token : "");
        ApiClient.getInstance().create(AuthorizeApi.class).aliveResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseResult<?> result = (BaseResult<?>) data;
                        if (result.isSuccess()) {
                            onPassed();
                        } else {
                            onNotPassed(result.desc);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtil.s(YiDunWelcomeActivity.this, "" + msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    private void onPassed() {
        ToastUtil.s(this, "认证成功");
        if (getIntent().getIntExtra(EXTRA_FROM_FLAG, 0) != FROM_IN_APP) {
            SP.put("first_info", true);
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
        }
        finish();
    }

    private void onNotPassed(String msg) {
        ToastUtil.s(this, "" + msg);
        ARouter.getInstance().build("/app/InputInfoNewActivity")
                .withInt("yidun_input_new_error", 2).navigation(this);
        finish();
    }
}
