/*
 * Opens a screen as the root of a fresh task, finishing every screen before it (used after login
 * to open the main screen, and to open a login screen).
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityStartUtil {
    private ActivityStartUtil() {
    }

    public static void startMain(Context context, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
