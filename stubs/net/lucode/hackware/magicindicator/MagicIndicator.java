/*
 * Stand-in for MagicIndicator (not available here): a container for one navigator (e.g.
 * CommonNavigator) that passes the pager's page events on to it. ViewPagerHelper.bind feeds it.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Holds one navigator and passes the pager's page events to it, as the library's class does, but
 * this stub offers only the constructor taking attributes, not the library's context-only one.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IPagerNavigator next) {
        if (navigator == next) {
            return;
        }
        if (navigator != null) {
            navigator.onDetachFromMagicIndicator();
        }
        navigator = next;
        removeAllViews();
        if (next == null) {
            return;
        }
        if (next instanceof View) {
            addView((View) next, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        next.onAttachToMagicIndicator();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
