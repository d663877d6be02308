/*
 * The installed app's version name, e.g. "1.0".
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils {
    private VersionUtils() {
    }

    /** versionName of the app's package; "" if it cannot be read. */
    public static String versionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
