/*
 * The prompt shown when the user denied a permission for good: names the permissions and offers
 * the app's system settings page, where they can be granted by hand.
 */
package com.fentavo.commonlibrary.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showNoPermissionDialog(final Context context, List<String> denied) {
        if (context == null) {
            return;
        }
        String message = "被永久拒绝授权，请手动授予" + permissionNames(denied) + "权限";
        new AlertDialog.Builder(context)
                .setTitle("权限提醒")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(context))
                .show();
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** e.g. [CAMERA, RECORD_AUDIO] gives "相机、麦克风" */
    static String permissionNames(List<String> denied) {
        Set<String> names = new LinkedHashSet<>();
        if (denied != null) {
            for (String permission : denied) {
                names.add(permissionName(permission));
            }
        }
        if (names.isEmpty()) {
            return "相关";
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append('、');
            }
            text.append(name);
        }
        return text.toString();
    }

    private static String permissionName(String permission) {
        if (permission == null) {
            return "相关";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            default:
                return "相关";
        }
    }
}
