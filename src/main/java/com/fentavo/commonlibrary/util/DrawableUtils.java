/*
 * Compound drawables of a TextView.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Puts the drawable resId at its own size left of the text, keeping the other three. */
    public static void setDrawableLeft(TextView view, int resId, Context context) {
        if (view == null || context == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] current = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, current[1], current[2], current[3]);
    }
}
