/*
 * Joins a TabLayout to a ViewPager2 with one custom tab view per title (the item layout holds a
 * title text R.id.tv_tab_title and an indicator R.id.v_tab_indicator): the selected tab's title
 * takes the selected colour and size and shows its indicator (when enabled), the others the
 * unselected ones.
 */
package com.galnotix.cn.util;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galnotix.cn.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Setters only store values and return this for chaining, so nothing happens until build. Every
 * setter must run before build: titles needs one entry per adapter position, and any colour or
 * size left unset stays 0.
 */
public class TabLayoutBuilder {
    private List<String> titles;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private int itemLayout;
    private int selectedColor;
    /**
     * Both sizes are applied in sp by style; a size left unset stays 0.
     */
    private int selectedTextSize;
    private int unselectedColor;
    private int unselectedTextSize;
    private boolean indicatorEnabled;

    public TabLayoutBuilder setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public TabLayoutBuilder setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public TabLayoutBuilder setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public TabLayoutBuilder setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        return this;
    }

    public TabLayoutBuilder setSelectedColor(int color) {
        this.selectedColor = color;
        return this;
    }

    /** in sp */
    public TabLayoutBuilder setSelectedTextSize(int size) {
        this.selectedTextSize = size;
        return this;
    }

    public TabLayoutBuilder setUnselectedColor(int color) {
        this.unselectedColor = color;
        return this;
    }

    /** in sp */
    public TabLayoutBuilder setUnselectedTextSize(int size) {
        this.unselectedTextSize = size;
        return this;
    }

    public TabLayoutBuilder setIndicatorEnabled(boolean enabled) {
        this.indicatorEnabled = enabled;
        return this;
    }

    /**
     * attach() makes one tab per adapter page and calls the lambda for each, so the pager must
     * have its adapter before build. The listener added afterwards restyles tabs as the selection
     * changes.
     */
    public void build() {
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // With a null parent, the layout attributes of the item's root view are not applied
            // during inflation.
            View view = LayoutInflater.from(tabLayout.getContext()).inflate(itemLayout, null);
            ((TextView) view.findViewById(R.id.tv_tab_title)).setText(titles.get(position));
            tab.setCustomView(view);
            // Each tab is styled as it is created, because the selection listener only reports
            // later changes; the tab at the pager's current item starts out selected.
            style(tab, position == viewPager.getCurrentItem());
        }).attach();
        // Selecting a tab styles it as selected and the tab it replaces as unselected; reselecting
        // a tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                style(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                style(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // A tab without a custom view has no title to style, so it is skipped.
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(R.id.tv_tab_title);
        title.setTextColor(selected ? selectedColor : unselectedColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : unselectedTextSize);
        // INVISIBLE rather than GONE keeps the indicator's space, so a tab's size does not change
        // when it is selected; when indicatorEnabled is false the indicator is hidden on every
        // tab.
        view.findViewById(R.id.v_tab_indicator).setVisibility(selected && indicatorEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}
