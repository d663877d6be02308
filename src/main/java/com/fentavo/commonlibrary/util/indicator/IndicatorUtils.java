/*
 * The home tab strip's look (MagicIndicator): tab titles grey, the selected one red, under a short
 * red rounded line.
 */
package com.fentavo.commonlibrary.util.indicator;

import android.content.Context;
import android.graphics.Color;

import com.fentavo.commonlibrary.util.DisplayUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class IndicatorUtils {
    private static final int NORMAL_COLOR = Color.parseColor("#FF878787");
    private static final int SELECTED_COLOR = Color.parseColor("#FFF9233B");

    private IndicatorUtils() {
    }

    /** The title of the tab at position; every tab has the same style. */
    public static SimplePagerTitleView getTitleView(Context context, String title, int position) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setNormalColor(NORMAL_COLOR);
        titleView.setSelectedColor(SELECTED_COLOR);
        return titleView;
    }

    public static IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DisplayUtil.dip2px(context, 16));
        indicator.setLineHeight(DisplayUtil.dip2px(context, 3));
        indicator.setRoundRadius(DisplayUtil.dip2px(context, 2));
        indicator.setColors(SELECTED_COLOR);
        return indicator;
    }
}
