/*
 * The day format ("yyyy-MM-dd") used to remember on which day something last happened.
 */
package com.fentavo.commonlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TodayUtil {
    private TodayUtil() {
    }

    /** A new formatter each time: SimpleDateFormat is not thread-safe. */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
