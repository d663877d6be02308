/*
 * Voice counterpart of the video match screen. initData paints the status bar black and wires the
 * buttons. The open button starts MatchDetailActivity, passing 2, and the close button finishes
 * the activity.
 */
package com.galnotix.cn.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.galnotix.cn.R;

import statusbar.util.StatusBarUtil;

/**
 * 语音匹配详情界面
 */

public class VoiceMatchActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.openAdapterLL)
    LinearLayout openAdapterLL;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_voice_match_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.color_000000));
        StatusBarUtil.setStatusBarMode(this, false, false);
        setClickListeners();
    }

    public void setClickListeners() {
        openAdapterLL.setOnClickListener(this::onOpenAdapterClick);
        ivClose.setOnClickListener(this::onCloseClick);

    }

    private void onOpenAdapterClick(View v) {
        MatchDetailActivity.start(getActivityContext(), 2);
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Returns this activity, so the click handler starts MatchDetailActivity from an Activity
     * context.
     */
    public Context getActivityContext() {
        return this;
    }
}
