/*
 * First-run privacy consent: the welcome text with links to the user agreement and the privacy
 * policy, and the agree / disagree buttons whose clicks the caller sets (getTvGo / getTvNoGo).
 * It cannot be dismissed by back or an outside touch.
 */
package com.galnotix.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.ui.widget.ColorClickHelper;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.WebViewActivity;
import com.galnotix.cn.R;

public class WelcomeDialog extends Dialog {
    private final View tvGo;
    private final View tvNoGo;

    public WelcomeDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_welcome);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvGo = findViewById(R.id.tvGo);
        tvNoGo = findViewById(R.id.tvNoGo);
        ColorClickTextView content = findViewById(R.id.tvWelcomeContent);
        ColorClickHelper.setClickListener(content, position -> {
            if (position == 0) {
                WebViewActivity.start(context, H5RouterUtil.getUserAgreementUrl(), "用户协议");
            } else if (position == 1) {
                WebViewActivity.start(context, H5RouterUtil.getUserPrivateUrl(), "隐私政策");
            }
        });
    }

    public View getTvGo() {
        return tvGo;
    }

    public View getTvNoGo() {
        return tvNoGo;
    }
}
