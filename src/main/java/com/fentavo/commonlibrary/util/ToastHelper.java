/*
 * Short text toast, for the callers that use this name; shown through ToastUtil.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.s(context, msg);
    }
}
