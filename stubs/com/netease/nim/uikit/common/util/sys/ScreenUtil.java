/*
 * Stand-in for the NIM UIKit (not available here): screen measures; the status bar height is the
 * system's own dimension.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
