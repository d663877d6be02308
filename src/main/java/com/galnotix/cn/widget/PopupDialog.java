/*
 * Frame shared by the main screen's startup popups: a frameless dialog 4/5 of the screen wide
 * whose content layout is built right away, so its views can be filled before or after show().
 */
package com.galnotix.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.fentavo.commonlibrary.util.DisplayUtil;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
