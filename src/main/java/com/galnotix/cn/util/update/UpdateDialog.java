/*
 * Offers an app update. The text is "version,url,content,force" as the callers join it; when
 * that version is newer than the installed one a dialog shows the notes, and its button opens the
 * download URL. A forced update ("1" or "true") cannot be dismissed.
 */
package com.galnotix.cn.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fentavo.commonlibrary.util.VersionUtils;

import java.util.Arrays;

public class UpdateDialog {
    private final Context context;
    private final Activity activity;
    private final String version;
    private final String url;
    private final String content;
    private final boolean force;

    public UpdateDialog(Context context, String text, Activity activity) {
        this.context = context;
        this.activity = activity;
        String[] parts = text.split(",", -1);
        version = parts[0].trim();
        url = parts.length > 1 ? parts[1].trim() : "";
        // the notes may hold commas: they are everything between the URL and the last field
        int last = parts.length - 1;
        content = last > 2 ? String.join(",", Arrays.copyOfRange(parts, 2, last)) : "";
        String flag = last >= 3 ? parts[last].trim() : "";
        force = "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /**
     * Shows the dialog when the offered version is newer than the installed one; otherwise, with
     * toastIfLatest, says the app is up to date.
     */
    public void checkUpdate(boolean toastIfLatest) {
        if (!isNewer(version, VersionUtils.versionName(context))) {
            if (toastIfLatest) {
                Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + version)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.create().show();
    }

    /** numeric compare of dotted versions: "1.10" is newer than "1.9" */
    static boolean isNewer(String offered, String installed) {
        String[] a = offered.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
