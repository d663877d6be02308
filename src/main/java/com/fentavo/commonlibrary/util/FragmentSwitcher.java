/*
 * Keeps a set of tagged fragments in one container and shows one at a time: every fragment is
 * added hidden once, and switching hides the shown one and shows the chosen one, so each keeps
 * its state and gets onHiddenChanged.
 */
package com.fentavo.commonlibrary.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Adds fragment, hidden, to the container under tag. A fragment already there under the
     * same tag (left by a recreated activity) is replaced, so the caller's instance is the live
     * one.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment stale = fragmentManager.findFragmentByTag(tag);
        if (stale != null && stale != fragment) {
            transaction.remove(stale);
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        }
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
        fragments.add(fragment);
        tags.add(tag);
    }

    /** Position of the fragment added under tag, in adding order; -1 if there is none. */
    public int getFragmentIndex(String tag) {
        return tags.indexOf(tag);
    }

    /** Shows the fragment at index and hides the others; an index out of range does nothing. */
    public void switchToFragment(int index) {
        if (index < 0 || index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i != index) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.show(fragments.get(index));
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
