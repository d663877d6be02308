/*
 * Screen size of the device in pixels.
 */
package com.galnotix.cn.util;

import android.content.Context;

import com.fentavo.commonlibrary.util.DisplayUtil;

public final class ScreenUtils2 {
    private ScreenUtils2() {
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }
}
