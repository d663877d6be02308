/*
 * Whether runtime permissions are already granted.
 */
package com.fentavo.commonlibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every permission in permissions is granted (also for none). */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
