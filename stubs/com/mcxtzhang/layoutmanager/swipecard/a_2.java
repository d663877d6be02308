/*
 * Stand-in for mcxtzhang's swipe-card layout (ZLayoutManager; not available here), under the
 * obfuscated name the app calls: the card stack's settings. a(Context) sets them for the
 * screen's density: cards shown at once, how much smaller and how much lower each card beneath
 * is.
 */
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

public final class a_2 {
    static int maxShowCount = 4;
    static float scaleGap = 0.05f;
    static int transYGap = 30;

    private a_2() {
    }

    public static void a(Context context) {
        maxShowCount = 4;
        scaleGap = 0.05f;
        transYGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
