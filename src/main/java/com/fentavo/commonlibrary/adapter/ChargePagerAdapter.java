/*
 * Pages of the wallet screen's ViewPager2: a fixed list of fragments built by the activity.
 */
package com.fentavo.commonlibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ChargePagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ChargePagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
