/*
 * The app update prompt. updateInfo is "version,url,content,force" (content may hold commas).
 * checkUpdate shows it when that version is newer than the installed one: "立即更新" opens the
 * download url; "以后再说" closes it, and is hidden (and back does nothing) when forced. With
 * tellLatest true, an up-to-date app gets a "已经是最新版本" toast instead.
 */
package com.galnotix.cn.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.VersionUtils;
import com.galnotix.cn.R;
import com.galnotix.cn.widget.PopupDialog;

public class UpdateDialog {
    private final Context appContext;
    private final Activity host;
    private final String version;
    private final String url;
    private final String content;
    private final boolean force;

    public UpdateDialog(Context appContext, String updateInfo, Activity host) {
        this.appContext = appContext;
        this.host = host;
        String[] parts = updateInfo.split(",", -1);
        version = parts[0].trim();
        url = parts.length > 1 ? parts[1].trim() : "";
        force = parts.length > 3 && Boolean.parseBoolean(parts[parts.length - 1].trim());
        content = parts.length > 3 ? updateInfo.substring(version.length() + url.length() + 2,
                updateInfo.lastIndexOf(',')) : (parts.length > 2 ? parts[2] : "");
    }

    /** a and b as dotted numbers ("1.2.10" > "1.2.9"); non-numbers count as 0 */
    static boolean isNewer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void checkUpdate(boolean tellLatest) {
        if (!isNewer(version, VersionUtils.packageName(appContext))) {
            if (tellLatest) {
                ToastUtil.s(appContext, "已经是最新版本");
            }
            return;
        }
        if (host == null || host.isFinishing()) {
            return;
        }
        PopupDialog dialog = new PopupDialog(host, R.style.loading_dialog, R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.tvUpdateVersion)).setText("发现新版本 " + version);
        ((TextView) dialog.findViewById(R.id.tvUpdateContent)).setText(content);
        View later = dialog.findViewById(R.id.tvUpdateLater);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvUpdateNow).setOnClickListener(v -> {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            if (!force) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);
        dialog.show();
    }
}
