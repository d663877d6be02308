/*
 * Screen size and dp-to-pixel conversion from the context's display metrics.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels (the app's usable height, without the navigation bar). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
