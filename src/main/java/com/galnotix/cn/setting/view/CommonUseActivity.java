/*
 * Settings page for general options: it shows the app cache size and a version label, clears the
 * cache on request, and checks for updates. Clearing runs on a worker thread after a confirmation
 * dialog, then sets the size label to "0KB" on the UI thread. An update check shows a loading
 * indicator and calls VersionPresenter.checkVersion2. The presenter answers through
 * showLatestVersion, showUpdate or onError, and each of these hides the indicator again.
 */
package com.galnotix.cn.setting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.util.CacheUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.VersionUtils;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.VersionBean;
import com.galnotix.cn.home.presenter.VersionPresenter;
import com.galnotix.cn.home.view.contract.UpdateView;
import com.galnotix.cn.util.update.UpdateDialog;

/**
 * @description 通用
 */
public class CommonUseActivity extends AbsBaseActivity implements UpdateView {


    @BindView2(id = R.id.rlClearCache)
    RelativeLayout clearCacheLayout;
    @BindView2(id = R.id.tvCacheSize)
    TextView cacheSizeText;
    @BindView2(id = R.id.tvUpdate)
    TextView versionText;
    @BindView2(id = R.id.rlUpdate)
    RelativeLayout updateLayout;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("通用");
        ViewInjector.inject(this);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common_user;
    }

    private void initViews() {
        // The size is read only once, when the views are set up; after that the label changes only
        // when the cache is cleared.
        cacheSizeText.setText(CacheUtil.getTotalCacheSize(this) + "");
        // The label is "V " followed by whatever VersionUtils.versionName returns.
        versionText.setText("V " + VersionUtils.versionName(this));

        clearCacheLayout.setOnClickListener(view -> confirmClearCache(view));
        updateLayout.setOnClickListener(view -> checkUpdate(view));

    }

    /*是否确认清空缓存*/
    private void confirmClearCache(View v) {
        new AlertDialog.Builder(this).setMessage("确定要清空缓存吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing runs off the main thread so file work does not block the UI.
                        // The label must then be set through runOnUiThread, because views may only
                        // be touched on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CacheUtil.clearCache(CommonUseActivity.this);
                                CommonUseActivity.this.runOnUiThread(() -> updateCacheText());
                            }

                            private void updateCacheText() {
                                // The label is set to "0KB" directly rather than read again from
                                // CacheUtil after clearing.
                                cacheSizeText.setText("0KB");
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    private void checkUpdate(View view) {
        showLoading();
        ((VersionPresenter) getPresenter()).checkVersion2();
    }

    @Override
    public void showLatestVersion() {
        hideLoading();
        Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdate(VersionBean bean) {
        hideLoading();
        try {
            // A null bean or nested data throws here. The catch prints it and no dialog appears,
            // while the loading indicator has already been hidden.
            VersionBean.Data2 data = bean.data.data;
            // Example: version "1.2", url u, content "notes" and force "1" give "1.2,u,notes,1",
            // with the fields joined by commas in that order for UpdateDialog.
            String text = data.version + "," + data.url + "," + data.content + "," + data.force;
            UpdateDialog updateDialog = new UpdateDialog(ApiConfig.getInstance(), text, this);
            updateDialog.checkUpdate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    protected VersionPresenter newPresenter() {
        return new VersionPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
