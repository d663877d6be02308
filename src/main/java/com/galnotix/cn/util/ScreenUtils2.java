/*
 * Screen size of the device in pixels.
 */
package com.galnotix.cn.util;

import android.content.Context;

public final class ScreenUtils2 {
    private ScreenUtils2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
