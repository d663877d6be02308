/*
 * The register-task ("新人福利") popup: two title lines and a claim button.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.widget.TextView;

import com.galnotix.cn.R;

public class NewWelfare extends PopupDialog {
    /**
     * PopupDialog's constructor has already set the content layout, so the views can be found
     * here. The close view dismisses the dialog.
     */
    public NewWelfare(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_new_welfare);
        findViewById(R.id.tvWelfareClose).setOnClickListener(v -> dismiss());
    }

    public void setTvTitle1(String text) {
        ((TextView) findViewById(R.id.tvWelfareTitle1)).setText(text);
    }

    public void setTvTitle2(String text) {
        ((TextView) findViewById(R.id.tvWelfareTitle2)).setText(text);
    }

    /** "立即领取" */
    public TextView getTVGo() {
        // Nothing in this class sets a click on the claim view; the caller wires it through this
        // getter.
        return findViewById(R.id.tvWelfareGo);
    }
}
