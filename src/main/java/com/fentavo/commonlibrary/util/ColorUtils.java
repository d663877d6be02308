/*
 * Colour helpers: a colour resource as an ARGB int, and a colour with its alpha replaced.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.fentavo.commonlibrary.BaseApp;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour of the resource colorRes. */
    public static int setColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.getInstance(), colorRes);
    }

    /** color with its alpha set to alpha (0 transparent .. 1 opaque, clamped). */
    public static int getColorWithAlpha(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Math.round(a * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
