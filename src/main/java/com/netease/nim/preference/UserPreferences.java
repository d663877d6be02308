/*
 * The user's IM notification setting (hide the message text in notifications), kept in SP so it
 * survives restarts; initNimSdk hands it to the SDK at start.
 */
package com.netease.nim.preference;

import com.fentavo.commonlibrary.util.SP;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class UserPreferences {
    private static final String KEY_HIDE_CONTENT = "nim_status_hide_content";

    private UserPreferences() {
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.hideContent = (Boolean) SP.get(KEY_HIDE_CONTENT, false);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SP.put(KEY_HIDE_CONTENT, config.hideContent);
    }
}
