/*
 * Picture bytes (e.g. the invitation poster the server renders) as a Bitmap.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class WxShareUtil {
    private WxShareUtil() {
    }

    /** The decoded picture; null for no bytes or bytes that are no picture. */
    public static Bitmap Bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
