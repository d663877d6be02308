/*
 * The user's local IM preferences: how message notifications are shown in the status bar (for now
 * whether their text is hidden), kept in the app's SharedPreferences.
 */
package com.netease.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentavo.commonlibrary.BaseApp;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public final class UserPreferences {
    private static final String FILE = "nim_user_preferences";
    private static final String KEY_HIDE_CONTENT = "status_config_hide_content";

    private UserPreferences() {
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.hideContent = prefs().getBoolean(KEY_HIDE_CONTENT, false);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        prefs().edit().putBoolean(KEY_HIDE_CONTENT, config.hideContent).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
