/*
 * Drops repeated taps: a second tap on the same view id within 1 s counts as a fast click.
 */
package com.galnotix.cn.util.clickListener;

import android.os.SystemClock;

public final class FastClickUtil {
    private static final long MIN_INTERVAL_MS = 1000;
    private static int lastId;
    private static long lastTime;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && now - lastTime < MIN_INTERVAL_MS;
        lastId = id;
        lastTime = now;
        return fast;
    }
}
