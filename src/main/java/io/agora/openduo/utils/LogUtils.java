/*
 * Wraps android.util.Log so each public level method (w, e, d, i, v) returns at once unless
 * BaseApp.isDebug() is true. Otherwise it logs to logcat under TAG joined to the caller's tag,
 * then hands the text to log(). That second stage runs only while MYLOG_SWITCH is true: it logs
 * again under the bare tag, filtered by MYLOG_TYPE, and can append a timestamped line to a per-day
 * file through writeLogtoFile. delFile removes the file named for the date
 * SDCARD_LOG_FILE_SAVE_DAYS days back, and all state is static and shared by every caller.
 */
package io.agora.openduo.utils;

import android.os.Environment;
import android.util.Log;

import com.fentavo.commonlibrary.BaseApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 封装Log
 */

public class LogUtils
{
    // 日志总开关
    private static Boolean MYLOG_SWITCH             = false;
    // SD card中的log文件是否需要存储
    private static Boolean MYLOG_WRITE_TO_FILE      = MYLOG_SWITCH;
    // 输出日志类型
    private static char    MYLOG_TYPE               = 'v';
    // log日志存放路径
    private static String  MYLOG_PATH_SDCARD_DIR    = Environment.getExternalStorageDirectory()
                                                            .getAbsolutePath() + "/galnotix/Log";
    // sd卡中日志文件的最多保存天数
    private static int     SDCARD_LOG_FILE_SAVE_DAYS= 0;
    // 本类输出的日志文件名称
    private static String  MYLOGFILEName            = ".log";
    // 日志的输出格式
    private static SimpleDateFormat myLogSdf        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The day-only pattern names the log file, so every line written on one calendar day goes to
     * the same "<yyyy-MM-dd>.log". delFile builds its file name with this same pattern.
     */
    private static SimpleDateFormat logfile         = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式
    /**
     * Put in front of the caller's tag by the public methods, so tag "Call" shows in logcat as
     * "devlogCall"; log() uses the bare tag instead.
     */
    private static final String TAG                 = "devlog";

    /**
     * warn
     */
    public static void w(String tag, Object msg)
    { // 警告信息
        // This debug gate covers both the logcat output and the optional file write, so non-debug
        // builds get nothing from this class.
        if (!BaseApp.isDebug()) {
            return;
        }
        // msg.toString() throws NullPointerException for a null msg once the debug gate has
        // passed.
        Log.w(TAG + tag, msg.toString());
        log(tag, msg.toString(), 'w');
    }

    public static void w(String tag, String msg)
    { // 警告信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.w(TAG + tag, msg.toString());
        log(tag, msg, 'w');
    }

    /**
     * error
     */
    public static void e(String tag, Object msg)
    { // 错误信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.e(TAG + tag, msg.toString());
        log(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String msg)
    { // 错误信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.e(TAG + tag, msg.toString());
        log(tag, msg, 'e');
    }

    /**
     * debug
     */
    public static void d(String tag, Object msg)
    {// 调试信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.d(TAG + tag, msg.toString());
        log(tag, msg.toString(), 'd');
    }

    public static void d(String tag, String msg)
    {// 调试信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.d(TAG + tag, msg);
        log(tag, msg, 'd');
    }

    /**
     * info
     */
    public static void i(String tag, Object msg)
    {  // 信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.i(TAG + tag, msg.toString());
        log(tag, msg.toString(), 'i');
    }

    public static void i(String tag, String msg)
    {  // 信息
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.i(TAG + tag, msg);
        log(tag, msg, 'i');
    }

    /**
     * verbose
     */
    public static void v(String tag, Object msg)
    {
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.v(TAG + tag, msg.toString());
        log(tag, msg.toString(), 'v');
    }

    public static void v(String tag, String msg)
    {
        if (!BaseApp.isDebug()) {
            return;
        }
        Log.v(TAG + tag, msg);
        log(tag, msg, 'v');
    }

    /*
     * 根据tag, msg和等级，输出日志
     */
    private static void log(String tag, String msg, char level)
    {
        // With MYLOG_SWITCH false, as it is initialized, the public methods write only their
        // TAG-prefixed logcat line and this method does nothing.
        if (MYLOG_SWITCH) {
            // MYLOG_TYPE 'v' lets every level through. Otherwise a level prints at its own
            // priority only when it matches the type, and 'i' needs type 'd' or 'v'. Anything
            // unmatched falls to the final Log.v.
            if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) { // 输出错误信息
                Log.e(tag, msg);
            }
            else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg);
            }
            else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.d(tag, msg);
            }
            else if ('i' == level
                    && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.i(tag, msg);
            }
            else {
                Log.v(tag, msg);
            }
            // The file write does not depend on the MYLOG_TYPE filter above, so every level
            // reaches the file when MYLOG_WRITE_TO_FILE is true.
            if (MYLOG_WRITE_TO_FILE) writeLogtoFile(String.valueOf(level),
                    tag, msg);
        }
    }

    /**
     * 打开日志文件并写入日志
     **/
    private static void writeLogtoFile(String mylogtype, String tag, String text)
    {// 新建或打开日志文件
        Date nowtime = new Date();
        File myLogPath = new File(MYLOG_PATH_SDCARD_DIR);
        // mkdirs also creates missing parent folders, and its result is not checked. If it fails,
        // FileWriter below throws an IOException, which is caught.
        if (!myLogPath.exists()) {
            myLogPath.mkdirs();
        }
        String needWriteFiel = logfile.format(nowtime);
        // Each line holds the timestamp, the level letter, the tag and the text, separated by four
        // spaces.
        String needWriteMessage =
                myLogSdf.format(nowtime) + "    " + mylogtype + "    " + tag
                        + "    " + text;
        File file = new File(myLogPath.getAbsolutePath() + "/",
                needWriteFiel + MYLOGFILEName);
        try {
            // Append mode keeps the earlier lines of the day's file; the file is opened and closed
            // again on every call.
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        }
        catch (IOException e) {
            // Write failures are only printed, so a logging call never throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * 删除制定的日志文件
     * */
    public static void delFile() {// 删除日志文件
        // Only the one file for that exact day is deleted; files from earlier days are left in
        // place.
        String needDelFiel = logfile.format(getDateBefore());
        File file = new File(MYLOG_PATH_SDCARD_DIR, needDelFiel+ MYLOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     * */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month: day
        // 3 minus 7 is -4, which resolves to the 27th of a 31-day previous month. With
        // SDCARD_LOG_FILE_SAVE_DAYS at 0 the result is today's date.
        now.set(Calendar.DATE, now.get(Calendar.DATE)
                - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
