/*
 * Debug logging through android.util.Log.
 */
package com.galnotix.cn.util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text "null".
        Log.d(tag, "" + msg);
    }
}
