/*
 * Stand-in for MagicIndicator (not available here): supplies CommonNavigator with its titles
 * and its indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn over the titles, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
