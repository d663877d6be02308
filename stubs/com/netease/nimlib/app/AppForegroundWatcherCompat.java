/*
 * Stand-in for the NIM IM SDK (not available here): tells whether this app is in the background,
 * from the importance the system gives this process.
 */
package com.netease.nimlib.app;

import android.app.ActivityManager;

public final class AppForegroundWatcherCompat {
    private AppForegroundWatcherCompat() {
    }

    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
