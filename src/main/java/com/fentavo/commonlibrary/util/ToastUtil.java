/*
 * Shows text toasts from any thread. A new toast replaces the one still on screen, so quick
 * repeats do not queue up.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentavo.commonlibrary.BaseApp;

public final class ToastUtil {
    /** Toast.LENGTH_LONG lasts about this long; anything shorter asked for gets LENGTH_SHORT. */
    private static final int LONG_MILLIS = 3500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtil() {
    }

    /** Short toast. */
    public static void s(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** Toast for about durationMillis: LENGTH_LONG from 3.5 s up, LENGTH_SHORT below. */
    public static void showToast(Context context, String msg, int durationMillis) {
        show(context, msg, durationMillis >= LONG_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final String msg, final int length) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context != null ? context.getApplicationContext() : BaseApp.getInstance();
        if (app == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(app, msg, length);
        } else {
            MAIN.post(() -> showNow(app, msg, length));
        }
    }

    private static void showNow(Context context, String msg, int length) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, msg, length);
        current.show();
    }
}
