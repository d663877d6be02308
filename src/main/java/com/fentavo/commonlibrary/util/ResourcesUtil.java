/*
 * A drawable (or mipmap) resource as a Drawable, for setBackground calls.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fentavo.commonlibrary.BaseApp;

public final class ResourcesUtil {
    private ResourcesUtil() {
    }

    public static Drawable setResourceId(int drawableRes) {
        return ContextCompat.getDrawable(BaseApp.getInstance(), drawableRes);
    }
}
