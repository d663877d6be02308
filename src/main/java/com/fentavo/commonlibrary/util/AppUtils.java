/*
 * Small app-wide helpers: dp to pixels.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
