/*
 * The women's daily sign-in popup: three lines of text and a button.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.widget.TextView;

import com.galnotix.cn.R;

public class FemaleSignInDialog extends PopupDialog {
    /** the dialog created last; callers dismiss and clear it before showing a new one */
    public static FemaleSignInDialog dialogSelectCall;

    private FemaleSignInDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_female_sign_in);
    }

    public static FemaleSignInDialog getInstance(Context context, int themeResId) {
        dialogSelectCall = new FemaleSignInDialog(context, themeResId);
        return dialogSelectCall;
    }

    public void setInfo(String title1, String title2, String title3) {
        ((TextView) findViewById(R.id.tvFemaleTitle1)).setText(title1);
        ((TextView) findViewById(R.id.tvFemaleTitle2)).setText(title2);
        ((TextView) findViewById(R.id.tvFemaleTitle3)).setText(title3);
    }

    /** "我知道了" */
    public TextView getTvGo() {
        return findViewById(R.id.tvFemaleGo);
    }
}
