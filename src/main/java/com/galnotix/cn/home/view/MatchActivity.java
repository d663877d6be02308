/*
 * A match entry screen. start passes a type flag of 1, 2 or 3, and initData reads it back to set
 * the title and wire the buttons. The open button forwards the same flag to MatchDetailActivity,
 * and the close button finishes.
 */
package com.galnotix.cn.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.galnotix.cn.R;

import statusbar.util.StatusBarUtil;

public class MatchActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.openAdapterLL)
    LinearLayout openAdapterLL;
    @BindView(R.id.matchTitle)
    TextView matchTitle;

    /**
     * Holds 0 until initData reads the flag. It is passed on unchanged to MatchDetailActivity.
     */
    private int matchType;

    //启动本类页面
    public static void start(Context mContext, int matchFlag) {
        Intent intent = new Intent();
        intent.putExtra("extra_match_flag", matchFlag);
        intent.setClass(mContext, MatchActivity.class);
        // With SINGLE_TOP and CLEAR_TOP together, an existing MatchActivity in the task is brought
        // forward and receives the intent through onNewIntent, and any activities above it are
        // removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData(Bundle b) {
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.color_000000));
        StatusBarUtil.setStatusBarMode(this, false, false);
        Bundle extras = getIntent().getExtras();
        // With no extras the method returns before initListeners, so neither button responds.
        if (extras == null) return;
        // getInt returns 0 when the key is absent. Any value other than 1 to 3 leaves the layout's
        // title unchanged, but the listeners are still set and the value is forwarded.
        matchType = extras.getInt("extra_match_flag");
        if (1 == matchType) {
            matchTitle.setText("视频速配");
        } else if (2 == matchType) {
            matchTitle.setText("音频速配");
        } else if (3 == matchType) {
            matchTitle.setText("缘分倾友");
        }
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData(null);
    }

    public void initListeners() {
        openAdapterLL.setOnClickListener(this::onOpenAdapterClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onOpenAdapterClick(View view) {
        MatchDetailActivity.start(getActivityContext(), matchType);
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Returns the activity itself so the method reference in onOpenAdapterClick gets an Activity
     * context.
     */
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_video_match_activity;
    }

}
