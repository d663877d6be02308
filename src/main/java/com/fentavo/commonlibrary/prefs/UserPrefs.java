/*
 * Static getters and setters over one private SharedPreferences file, holding user flags, profile
 * fields, account credentials and cached lists. Each public accessor pairs a key constant with one
 * of the typed helpers near the bottom. Those helpers reopen the file through BaseApp and write
 * with a synchronous commit. They also fix the defaults for unset keys: booleans true, ints 0,
 * strings null and longs the caller's default. Several string getters then replace an empty value
 * with their own fallback.
 */
package com.fentavo.commonlibrary.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.MessageModel;

import java.util.List;

/**
 * 保存用户信息
 */
public class UserPrefs {

    /**
     * Name of the preferences file that every key in this class shares.
     */
    private static final String USER_INFO = "UserInfo";

    /**
     * 保存拒绝启动权限的标记位
     */
    private static final String KEY_SPLASH_PERMISSION_SETTING_FLAG = "key_splash_permission_setting_flag";

    public static void setSplashPermissionSetting(boolean setting) {
        putBooleanPref(KEY_SPLASH_PERMISSION_SETTING_FLAG,setting);
    }

    public static boolean isSplashPermissionSetting() {
        // An unset key reads as true, as with every boolean here, so a flag that was never written
        // counts as set.
        return getBooleanPref(KEY_SPLASH_PERMISSION_SETTING_FLAG);
    }

    /**
     * 保存拒绝启动显示权限标记位
     */
    private static final String KEY_SPLASH_PERMISSION_FLAG = "key_splash_permission_flag";

    public static void setSplashPermission(boolean setting) {
        putBooleanPref(KEY_SPLASH_PERMISSION_FLAG,setting);
    }

    /**
     * 保存消息提醒等标志位
     */
    private static final String KEY_MESSAGE_FLAG = "key_message_flag";

    public static void setMessageFlag(int flag) {
        // Int flags read back as 0 when they were never written.
        putIntPref(KEY_MESSAGE_FLAG,flag);
    }

    /**
     * 保存悬浮框标志位
     */
    private static final String KEY_CALL_WINDOWS = "key_call_windows";

    public static void setCallWindows(int flag) {
        putIntPref(KEY_CALL_WINDOWS,flag);
    }

    public static int getCallWindows() {
        return getIntPref(KEY_CALL_WINDOWS);
    }


    /**
     * 保存视频美颜标志位
     */
    private static final String KEY_VIDEO_SETTING_BEAUTY = "key_video_setting_beauty";

    public static void setVideoBeauty(int flag) {
        putIntPref(KEY_VIDEO_SETTING_BEAUTY,flag);
    }

    public static int getVideoBeauty() {
        return getIntPref(KEY_VIDEO_SETTING_BEAUTY);
    }


    /**
     * 保存登录的协议
     */
    private static final String KEY_LOGIN_PROTOCAL = "key_login_protocal";

    public static void setLoginProtocol(boolean flag) {
        putBooleanPref(KEY_LOGIN_PROTOCAL, flag);
    }

    /**
     * 保存今日运势标志位
     */
    private static final String KEY_TODAY_LUCK_ICON = "key_today_luck_icon";

    public static void setTodayLuckIcon(boolean icon) {
        putBooleanPref(KEY_TODAY_LUCK_ICON,icon);
    }

    public static boolean isTodayLuckIcon() {
        return getBooleanPref(KEY_TODAY_LUCK_ICON);
    }
    //打招呼缓存标志位
    private static final String KEY_SAY_HELLO_LIST= "key_say_hello_list";

    /**
     * A null or empty list is ignored, which leaves any earlier cached JSON in place. This class
     * has no getter for the key.
     */
    public static <T> void setSayHelloList(List<T> list) {
        if (list != null && list.size() > 0) {
            final String json = new Gson().toJson(list);
            putStringPref(KEY_SAY_HELLO_LIST, json);
        }
    }

    /**
     * 保存用户的资料信息
     * 昵称、性别、城市
     */

    public static final String KEY_USER_NICKNAME = "nickname";

    /**
     * 获取用户昵称
     */
    public static String getNickname() {
        final String nickname = getStringPref(KEY_USER_NICKNAME);
        // Both a missing key (null) and an empty stored value become an empty string, so callers
        // never receive null.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    private static final String KEY_USER_GENDER = "gender";

    /**
     * 设置用户性别信息
     */
    public static void setGender(String gender) {
        putStringPref(KEY_USER_GENDER,gender);
    }

    public static String getGender() {
        final String gender= getStringPref(KEY_USER_GENDER);
        // Falls back to the string form of GenderEnum.UNKNOWN when nothing, or an empty value, is
        // stored.
        return TextUtils.isEmpty(gender) ? GenderEnum.UNKNOWN.toString() : gender;
    }

    private static final String KEY_USER_CITY = "city";

    /**
     * 获取用户所在城市位置
     */
    public static String getCity() {
        final String nickname = getStringPref(KEY_USER_CITY);
        // Falls back to the fixed text "未知" when no city is stored.
        return TextUtils.isEmpty(nickname) ? "未知" : nickname;
    }

    private static final String KEY_LONGITUDE = "longitude";

    /**
     * 用户最新的经纬度
     */
    public static String getLongitude() {
        final String longitude = getStringPref(KEY_LONGITUDE);
        // Returns "-90" when unset or empty. This class has no dedicated setter for the key; the
        // only writer here is the public putStringPref.
        return TextUtils.isEmpty(longitude) ? "-90" : longitude;
    }

    private static final String KEY_LATITUDE = "latitude";

    public static String getLatitude() {
        final String latitude = getStringPref(KEY_LATITUDE);
        // Returns "0" when unset or empty.
        return TextUtils.isEmpty(latitude) ? "0" : latitude;
    }

    /**
     * 保存今日运势提示框标志位
     */
    public static final String KEY_TODAY_LUCK_DIALOG = "key_today_luck_dialog";

    public static void setTodayLuckDialog(int status) {
        putIntPref(KEY_TODAY_LUCK_DIALOG, status);
    }
    /**
     * 青少年模式判断
     */
    public static final String KEY_TEENAGER_MODE_DIALOG = "key_teenager_mode_dialog";

    public static void setTeenagerModeDialog(boolean icon) {
        putBooleanPref(KEY_TEENAGER_MODE_DIALOG,icon);
    }

    public static boolean isTeenagerModeDialog() {
        return getBooleanPref(KEY_TEENAGER_MODE_DIALOG);
    }

    /**
     * 保存青少年模式一次性设置密码
     */
    private static final String KEY_TEENAGER_MODE_FIRST_PASSWORD_SET = "key_teenager_mode_firstpasswordset";
    public static void setTeenagerModeFirstPassword(String password) {
        putStringPref(KEY_TEENAGER_MODE_FIRST_PASSWORD_SET,password);
    }

    public static String getTeenagerModeFirstPassword() {
        final String password = getStringPref(KEY_TEENAGER_MODE_FIRST_PASSWORD_SET);
        return TextUtils.isEmpty(password) ? "" : password;
    }

    //保存消息列表页内容
    public static final String KEY_MESSAGE_LIST_DATA = "key_message_list_data";
    public static void setMessageList(List<MessageModel> list) {
        // Serialises the whole list with Gson, replacing any previously cached list.
        putStringPref(KEY_MESSAGE_LIST_DATA, new Gson().toJson(list));
    }
    public static List<MessageModel> getMessageList() {
        String list = getStringPref(KEY_MESSAGE_LIST_DATA);
        // When nothing has been saved, the stored string is null and Gson returns null, so callers
        // must handle a null list.
        return new Gson().fromJson(list, new TypeToken<List<MessageModel>>() {}.getType());
    }

    /**
     * 保存青少年模式开启状态
     */
    private static final String TEENAGER_MODE_IS_OPEN = "teenager_mode_isOpen";//青少年模式是否开启

    public static void setTeenagerModeOpen(boolean isOpen) {
        putBooleanPref(TEENAGER_MODE_IS_OPEN, isOpen);
    }

    public static boolean isTeenagerModeOpen() {
        return getBooleanPref(TEENAGER_MODE_IS_OPEN);
    }

    /**
     * 是否需要提示48小时的标志位
     */
    private static final String KEY_TIMEMILLIS_48HOUR_BEHIND = "key_current_timemillis_48hour_behind_flag";

    /**
     * 保存是否需要提示48小时的标志位
     */
    public static void set48HourBehindFlag(boolean time) {
        putBooleanPref(KEY_TIMEMILLIS_48HOUR_BEHIND, time);
    }

    /**
     * 是否需要提示48小时
     */
    public static boolean is48HourBehindFlag() {
        return getBooleanPref(KEY_TIMEMILLIS_48HOUR_BEHIND);
    }

    private static final String KEY_TIME_48HOUR_BEHIND = "key_current_timemillis_48hour_behind";
    /**
     * 保存当前时间
     */
    public static void set48HourBehindTime(Long timeStamp) {
        // The boxed Long is unboxed for putLongPref, so passing null throws NullPointerException.
        putLongPref(KEY_TIME_48HOUR_BEHIND, timeStamp);
    }

    public static Long get48HourBehindTime() {
        // Returns 0 when no time has been saved.
        return getLongPref(KEY_TIME_48HOUR_BEHIND,0L);
    }
    /**
     * 保存权限对话框标志位
     */
    private static final String KEY_PERMISSION_DIALOG= "key_permission_dialog";

    public static void setPermissionDialog(boolean icon) {
        putBooleanPref(KEY_PERMISSION_DIALOG,icon);
    }

    /**
     * 保存凌晨的第一次弹窗
     */
    private static final String KEY_WEE_HOURS_FIRST_FLAG = "key_wee_hours_first_flag";

    public static void setWeeHoursFirstFlag(boolean flag) {
        putBooleanPref(KEY_WEE_HOURS_FIRST_FLAG, flag);
    }

    public static boolean isWeeHoursFirstFlag() {
        return getBooleanPref(KEY_WEE_HOURS_FIRST_FLAG);
    }

    private static final String KEY_WEE_HOURS= "key_wee_hours";

    /**
     * 保存当前时间
     */
    public static void setWeeHours(Long timeStamp) {
        putLongPref(KEY_WEE_HOURS, timeStamp);
    }

    public static Long getWeeHours() {
        return getLongPref(KEY_WEE_HOURS, 0L);
    }

    private static final String KEY_YX_ACCOUNT = "account_yx";

    /**
     * 设置yx账户
     */
    public static void setYxAccount(String yx) {
        putStringPref(KEY_YX_ACCOUNT, yx);
    }
    /**
     * 获取yxaccount
     */
    public static String getYxAccount() {
        // Returns null when no account is stored; no fallback is applied.
        return getStringPref(KEY_YX_ACCOUNT);
    }

    private static final String KEY_YX_TOKEN = "token_yx";
    /**
     * 设置yxtoken
     */
    public static void setYxToken(String token) {
        putStringPref(KEY_YX_TOKEN, token);
    }
    /**
     * 获取yxtoken
     */
    public static String getYxToken() {
        return getStringPref(KEY_YX_TOKEN);
    }

    /** the signed-in user's id: the IM account is the user id */
    public static String getUserId() {
        return getYxAccount();
    }

    /**
     * 各种基本的保存方式
     */
    private static void putIntPref(String name, int value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt(name, value);
        // commit writes synchronously on the calling thread, and its success result is discarded.
        edit.commit();
    }

    private static int getIntPref(String name) {
        return getPreferences().getInt(name,0);
    }

    private static void putLongPref(String name, long value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong(name, value);
        edit.commit();
    }

    private static long getLongPref(String name, long defaultTime) {
        return getPreferences().getLong(name,defaultTime);
    }

    public static void putStringPref(String name, String value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString(name, value);
        edit.commit();
    }

    /**
     * Public, unlike the other helpers, and returns null for a missing key. The string getters
     * above rely on that null to choose their fallbacks.
     */
    public static String getStringPref(String name) {
        return getPreferences().getString(name, null);
    }

    private static void putBooleanPref(String name, boolean value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(name, value);
        edit.commit();
    }

    private static boolean getBooleanPref(String name) {
        // The true default is why any boolean key that was never written reads as set.
        return getPreferences().getBoolean(name,true);
    }

    static SharedPreferences getPreferences() {
        // Fetches the file on every call through the application instance, so every accessor needs
        // BaseApp to be initialised.
        return BaseApp.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }


    private static final String KEY_Close_Video = "close_video_time";

    /**
     * 保存关闭视频通话时候的时间
     */
    public static void setCloseVideoTime(long time) {
        // The key is "close_video_time:" plus the yx account, for example "close_video_time:abc"
        // for account abc. With no account saved, concatenation appends the text null.
        putLongPref(KEY_Close_Video+":"+getYxAccount(), time);
    }

    public static long getCloseVideoTime() {
        // Reads the same account-scoped key and returns 0 when that account has no saved time.
        return getLongPref(KEY_Close_Video+":"+getYxAccount(), 0);
    }
}
