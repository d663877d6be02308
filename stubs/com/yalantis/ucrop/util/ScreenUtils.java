/*
 * Stand-in for uCrop's screen helpers (not available here): converts dp to pixels for the
 * given context's display.
 */
package com.yalantis.ucrop.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
