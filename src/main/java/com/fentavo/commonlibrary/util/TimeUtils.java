/*
 * Formats millisecond durations as zero-padded clock strings and runs two recurring checks, one
 * against a deadline 48 hours ahead and one against the next local midnight. Each deadline is
 * stored in UserPrefs behind an unset flag. Its check returns true once the deadline has passed
 * and then moves it forward. The public static boolean fields only mirror the last result of their
 * check.
 */
package com.fentavo.commonlibrary.util;

import android.util.Log;

import com.fentavo.commonlibrary.prefs.UserPrefs;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Formatter;

public class TimeUtils {
    /**
     * 把毫秒转换成：01:20:30这种形式
     */
    public static String stringForTime(long timeMs) {
        // Leftover milliseconds are dropped, and hours never wrap, so 90,061,000 ms is 90,061 s
        // and prints 25:01:01.
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        return new Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 把毫秒转换成：20:30这种形式
     */
    public static String stringForTimeToMine(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;

        // Hours are dropped rather than folded into minutes: 3,723,000 ms is 3,723 s, giving
        // minutes 2 and seconds 3, so 02:03.
        return new Formatter().format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 相差为48小时时
     */
    public static boolean currentTimeMillisAnd48HourBehindFlag;
    public static boolean currentTimeMillisAnd48HourBehind() {
        // The first call only creates the deadline, so the comparison below sees a future time and
        // returns false.
        if (UserPrefs.is48HourBehindFlag()) {
            UserPrefs.set48HourBehindTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 2);//2天
            UserPrefs.set48HourBehindFlag(false);
        }
        long timeMillis = UserPrefs.get48HourBehindTime();
        if (timeMillis <= System.currentTimeMillis()) {
            // After the deadline passes, the next 48-hour window starts from now, not from the old
            // deadline.
            UserPrefs.set48HourBehindTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 2);//2天
            UserPrefs.set48HourBehindFlag(false);
            currentTimeMillisAnd48HourBehindFlag = true;
            return true;
        } else {
            currentTimeMillisAnd48HourBehindFlag = false;
            return false;
        }
    }

    /**
     * 明天零点零分零秒的时间在当前时间之前时
     */
    public static boolean secondsNextEarlyMorningFlag;
    public static boolean modeSecondsNextEarlyMorningFlag() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long seconds = (calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000;

        Log.i("TimeUtils","明天零点零分零秒的时间:"+new Timestamp(calendar.getTimeInMillis()));
        Log.i("TimeUtils","当前时间:"+new Timestamp(System.currentTimeMillis()));
        if (UserPrefs.isWeeHoursFirstFlag()) {
            UserPrefs.setWeeHours(calendar.getTimeInMillis());
            UserPrefs.setWeeHoursFirstFlag(false);
        }
        long timeMillis = UserPrefs.getWeeHours();
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("TimeUtils","再一次看 - 明天零点零分零秒的时间:"+new Timestamp(timeMillis));
        Log.i("TimeUtils","再一次看 - 当前时间:"+new Timestamp(currentTimeMillis));
        // When the stored midnight has passed, it is replaced by the midnight after now, computed
        // above, so true comes back at most once per day.
        if (timeMillis <= currentTimeMillis) {
            UserPrefs.setWeeHours(calendar.getTimeInMillis());//"明天零点零分零秒的时间"
            secondsNextEarlyMorningFlag = true;
            return true;
        } else {
            secondsNextEarlyMorningFlag = false;
            return false;
        }
    }
}
