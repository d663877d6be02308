/*
 * The Western zodiac sign (星座) of a birthday, from its month (1-12) and day.
 */
package com.fentavo.commonlibrary.util;

public final class Constellation {
    /** The sign that starts in each month, January first: 水瓶座 starts on January 20. */
    private static final String[] SIGNS = {
            "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    };
    /** First day of the sign that starts in each month. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private Constellation() {
    }

    /**
     * The sign of month/day, e.g. get(3, 21) is 白羊座 and get(3, 20) 双鱼座. A month outside
     * 1-12 gives "".
     */
    public static String get(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day < START_DAYS[index]) {
            index = (index + 11) % 12;
        }
        return SIGNS[index];
    }
}
