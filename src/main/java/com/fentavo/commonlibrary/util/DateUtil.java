/*
 * The range of birthdays a user may pick: at least 18 and at most 70 years old today.
 */
package com.fentavo.commonlibrary.util;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 70;

    private DateUtil() {
    }

    /** The earliest birthday: this day MAX_AGE years ago. */
    public static Date getMinDate() {
        return yearsAgo(MAX_AGE);
    }

    /** The latest birthday: this day MIN_AGE years ago. */
    public static Date getMaxDate() {
        return yearsAgo(MIN_AGE);
    }

    private static Date yearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTime();
    }
}
