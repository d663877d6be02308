/*
 * Stand-in for the NIM UIKit (not available here): the kit's log, written to logcat.
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
