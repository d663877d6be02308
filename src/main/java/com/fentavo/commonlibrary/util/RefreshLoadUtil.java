/*
 * Timing shared by the pull-to-refresh lists.
 */
package com.fentavo.commonlibrary.util;

public final class RefreshLoadUtil {
    /** how long, in ms, the "loading more" footer stays before it closes */
    public static int refresh_load_time = 500;

    private RefreshLoadUtil() {
    }
}
