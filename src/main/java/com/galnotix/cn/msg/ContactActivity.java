/*
 * Hosts three contact lists as tabs over a ViewPager2 and opens on the tab the caller chose.
 * start() puts the tab index into the intent, and initData reads it before building the tabs. The
 * back button and the hardware back key both post JumpMessageBean(2) on the default EventBus
 * before closing. The search button opens UserSearchActivity.
 */
package com.galnotix.cn.msg;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.galnotix.cn.R;
import com.galnotix.cn.home.adapter.ContactPagerAdapter;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.msg.contact.ContactSubListFragment;
import com.galnotix.cn.util.TabLayoutBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity {

    @BindView2(value = R.id.tabLayout)
    TabLayout tabLayout;

    @BindView2(value = R.id.viewPager)
    ViewPager2 viewPager;

    @BindView2(value = R.id.ivBack)
    ImageView backButton;

    @BindView2(value = R.id.ll_search)
    ImageView searchButton;

    private ContactPagerAdapter pagerAdapter;
    private ContactListFragment friendFragment;
    private ContactListFragment followFragment;
    private ContactSubListFragment fansFragment;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Tab index from extra_contact_flag: 0, 1 or 2, in the order of tabTitles and fragments.
     */
    private int initialTab = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ViewInjector.inject(this);

        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));

        Bundle extras = getIntent().getExtras();
        // Without extras the method returns before the tabs and listeners are set up; start()
        // always adds the extra.
        if(extras ==null) {
            return;
        }

        // Bundle.getInt yields 0 when the key is absent, which selects the first tab.
        initialTab = extras.getInt("extra_contact_flag");

        initTabs();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        searchButton.setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        EventBus.getDefault().post(new JumpMessageBean(2));
        finish();
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(this, UserSearchActivity.class));
    }

    private void initTabs() {
        tabTitles.add("倾友");
        tabTitles.add("关注");
        tabTitles.add("粉丝");

        // The argument is not the tab index: tab 0 gets 2, tab 1 gets 0 and tab 2 gets 1.
        friendFragment =ContactListFragment.newInstance(2);
        followFragment =ContactListFragment.newInstance(0);
        fansFragment = ContactSubListFragment.newInstance(1);

        // Insertion order must match tabTitles, since titles and pages are paired by position.
        fragments.add(friendFragment);
        fragments.add(followFragment);
        fragments.add(fansFragment);

        pagerAdapter = new ContactPagerAdapter(this, fragments);
        // The default indicator is removed here; the builder below is given
        // setIndicatorEnabled(true) instead.
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 3, keeps every page loaded, so switching tabs does not
        // rebuild a list.
        viewPager.setOffscreenPageLimit(fragments.size());

        new TabLayoutBuilder()
                .setTitles(tabTitles)
                .setViewPager(viewPager)
                .setTabLayout(tabLayout)
                .setItemLayout(R.layout.item_friend_ship)
                .setSelectedColor(Color.parseColor("#212121"))
                .setSelectedTextSize(17)
                .setUnselectedColor(Color.parseColor("#888888"))
                .setUnselectedTextSize(14)
                .setIndicatorEnabled(true)
                .build();

        // Selection runs after build so that the tabs exist; an index outside 0 to 2 has no tab to
        // select.
        tabLayout.getTabAt(initialTab).select();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches onBackClick and returns true, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            EventBus.getDefault().post(new JumpMessageBean(2));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, int flag) {
        Intent intent = new Intent();
        intent.putExtra("extra_contact_flag", flag);
        intent.setClass(context, ContactActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ContactActivity and removes the activities
        // above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
