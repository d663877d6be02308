/*
 * Per-user settings opened from a profile's "more" button: put the user on the black list (after a
 * confirmation, through mine/addBlack) and report the user (ReportActivity, with the user id).
 */
package com.netease.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Ties one peer's settings screen to the peer's account extra: every action here parses that
 * account as an int, so it must be a decimal user id. A non-numeric or missing value makes
 * Integer.parseInt throw on the report tap or in addBlack.
 */
public class InfoSettingActivity extends AppCompatActivity {
    /**
     * This key links startActivity, which writes the peer's account, to onCreate, which reads it
     * back.
     */
    private static final String EXTRA_ACCOUNT = "account";
    /** ReportActivity (its extra "userId"), named here as the report screen's class */
    private static final String REPORT_ACTIVITY = "com.fentavo.commonlibrary.dialog.ReportActivity";

    /**
     * This holds the addBlack request so onDestroy can dispose it; once disposed, onSuccess and
     * onFailure no longer toast on a screen that has gone away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String account;

    public static void startActivity(Context context, String account) {
        Intent intent = new Intent(context, InfoSettingActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_setting);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The confirmation's positive button is the only path into addBlack. The negative button
        // has a null listener, so it just dismisses the dialog.
        findViewById(R.id.tv_info_black).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("拉黑后将不再收到对方消息，确定拉黑吗？")
                .setPositiveButton("确定", (dialog, which) -> addBlack())
                .setNegativeButton("取消", null)
                .show());
        // The report screen is addressed by a class-name string resolved in this app's package
        // rather than by a class literal. userId is sent as an int, so the account must parse.
        findViewById(R.id.tv_info_report).setOnClickListener(v -> startActivity(new Intent()
                .setClassName(this, REPORT_ACTIVITY)
                .putExtra("userId", Integer.parseInt(account))));
    }

    @Override
    protected void onDestroy() {
        // clear() disposes any request still in flight before the screen is torn down, and it
        // leaves the container reusable, unlike dispose().
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Sends {"opType":"add","targetId":<int>}; the LinkedHashMap keeps the keys in that order when
     * fastjson serializes them. For account "123", the body is {"opType":"add","targetId":123}.
     * The call runs on the io scheduler, and its result returns on the main thread so the toast
     * can touch the UI.
     */
    private void addBlack() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("opType", "add");
        params.put("targetId", Integer.parseInt(account));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(params));
        disposables.add(ApiClient.getInstance().create(MineApi.class).addBlack(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // The observer hands over the result as Object, and the cast relies on it
                        // being the BaseResult. A result that is not a success shows the server's
                        // desc text instead of the confirmation.
                        BaseResult<?> result = (BaseResult<?>) data;
                        ToastUtil.s(InfoSettingActivity.this,
                                result.isSuccess() ? "已加入黑名单" : result.desc);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtil.s(InfoSettingActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }
}
