/*
 * Shows a fixed list screen. After styling the status bar, it injects the annotated views, fills a
 * RecyclerView through ItemBackgroundAdapter with seven empty-string entries, and makes the back
 * button finish the activity.
 */
package com.galnotix.cn.msg;

import statusbar.util.StatusBarUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.msg.adapter.ItemBackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrangerActivity extends BaseActivity {

    @BindView2(value = R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(value = R.id.ivBack)
    ImageView backButton;

    private List<String> items = new ArrayList<>();
    private ItemBackgroundAdapter adapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        // Injection must run before recyclerView and backButton are used below; both fields stay
        // null until ViewInjector fills them from their @BindView2 ids.
        ViewInjector.inject(this);

        // The list always holds exactly these seven empty strings and is filled only here.
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");

        adapter = new ItemBackgroundAdapter(R.layout.item_msg_list, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stranger;
    }

}
