/*
 * The story tab: two pages in a ViewPager, recommended dynamics and dynamics of followed users,
 * with a title tab each; tapping a title shows its page and the shown page's title is highlighted.
 * A page loads its list the first time it is shown.
 */
package com.galnotix.cn.story.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentavo.commonlibrary.base.mvp.BaseFragment;
import com.galnotix.cn.R;

/**
 * Title views and pages share indexes: tabs[0] goes with the recommended page and tabs[1] with the
 * followed page, and getCount follows the length of tabs.
 */
public class StoryFragment extends BaseFragment {
    private TextView[] tabs;
    private ViewPager viewPager;

    public static StoryFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        StoryFragment fragment = new StoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_story;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tabs = new TextView[]{mRootView.findViewById(R.id.tvRecommend), mRootView.findViewById(R.id.tvFocus)};
        viewPager = mRootView.findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // others are held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem is called only when no fragment exists yet for that position; position 0
                // gets the recommended page with "recommend", and any other position gets the
                // followed page.
                return position == 0 ? RecommendDynamicFragment.newInstance("recommend") : new FocusDynamicFragment();
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // Tapping a title only moves the pager; the highlight then follows from
            // onPageSelected.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        // Set by hand, because onPageSelected does not fire for the page shown at start.
        highlight(0);
    }

    private void highlight(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
            // The selected title is 20 and the others are 16, in scaled pixels, the unit
            // setTextSize uses by default.
            tabs[i].setTextSize(i == page ? 20 : 16);
        }
    }
}
