/*
 * Keeps the RTM user id and token last fetched from the server (RtmUtils) in the calling
 * module's preferences.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE = "openduo";
    private static final String KEY_USER_ID = "rtm_user_id";
    private static final String KEY_RTM_TOKEN = "rtm_token";

    private SPUtils() {
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void saveRtmToken(Context context, String token) {
        prefs(context).edit().putString(KEY_RTM_TOKEN, token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
