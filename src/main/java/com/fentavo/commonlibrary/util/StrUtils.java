/*
 * String checks.
 */
package com.fentavo.commonlibrary.util;

import android.text.TextUtils;

import java.util.Locale;

public final class StrUtils {
    private StrUtils() {
    }

    /** Whether text is an http or https address with a host, e.g. "https://a.b/c.svga". */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.trim().toLowerCase(Locale.ROOT);
        String rest;
        if (lower.startsWith("http://")) {
            rest = lower.substring(7);
        } else if (lower.startsWith("https://")) {
            rest = lower.substring(8);
        } else {
            return false;
        }
        return !rest.isEmpty() && rest.charAt(0) != '/' && !rest.contains(" ");
    }
}
