/*
 * Stand-in for MobTech SecVerify (not available here): the SDK's one shared loading dialog, a
 * plain spinner that cannot be cancelled by touch. Shown over the given context until
 * dismissProgressDialog.
 */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public final class CommonProgressDialog {
    private static Dialog dialog;

    private CommonProgressDialog() {
    }

    public static synchronized void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(context));
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.show();
        dialog = d;
    }

    public static synchronized void dismissProgressDialog() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException e) {
                // Its window is already gone with its activity.
            }
        }
    }
}
