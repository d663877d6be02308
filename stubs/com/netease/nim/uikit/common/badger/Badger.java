/*
 * Stand-in for the NIM UIKit (not available here): the unread badge on the launcher icon. No
 * launcher here shows one, so the count is logged.
 */
package com.netease.nim.uikit.common.badger;

import android.util.Log;

public final class Badger {
    private Badger() {
    }

    public static void updateBadgerCount(int unreadCount) {
        Log.i("Badger", "badge " + Math.max(0, unreadCount));
    }
}
