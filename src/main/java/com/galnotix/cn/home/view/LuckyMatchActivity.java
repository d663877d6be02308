/*
 * A full-screen swipe card stack. It sets a black status bar, fills the RecyclerView with items
 * from LuckyMatchItem.buildList through LickMatchAdapter, and lays them out with
 * OverLayCardLayoutManager. An ItemTouchHelper then gets a callback holding the same RecyclerView,
 * adapter and cards list, so swipe handling works on the exact objects being shown. The close
 * button only finishes the activity.
 */
package com.galnotix.cn.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.galnotix.cn.R;
import com.galnotix.cn.home.adapter.LickMatchAdapter;
import com.galnotix.cn.home.model.LuckyMatchItem;

import java.util.List;

import statusbar.util.StatusBarUtil;

public class LuckyMatchActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.rv)
    RecyclerView rv;

    LickMatchAdapter adapter;
    /**
     * The same list instance goes to both the adapter and the swipe callback. Changes made through
     * one are seen by the other.
     */
    List<LuckyMatchItem> cards;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_lucky_match_activity;
    }

    @Override
    protected void initData(Bundle b) {
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.color_000000));
        StatusBarUtil.setStatusBarMode(this, false, false);
        // The views must be set up before the card stack is built, which is why initViews runs
        // first.
        initViews();
        setupCardStack();
    }

    private void setupCardStack() {
        rv.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        //设置管理器
        rv.setLayoutManager(new OverLayCardLayoutManager());
        //设置适配器
        cards = LuckyMatchItem.buildList();
        adapter = new LickMatchAdapter(this, cards, R.layout.adapter_lucky_match_item);
        rv.setAdapter(adapter);

        com.mcxtzhang.layoutmanager.swipecard.a_2.a(this);
        //设置滑动回调
        com.mcxtzhang.layoutmanager.swipecard.b_2 callback = new com.mcxtzhang.layoutmanager.swipecard.b_2(rv, adapter, cards);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // Attaching hooks the callback's swipe handling to the cards inside rv.
        touchHelper.attachToRecyclerView(rv);

        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void initViews() {

    }
}
