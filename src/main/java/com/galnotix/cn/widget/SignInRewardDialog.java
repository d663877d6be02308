/*
 * What a sign-in paid: the reward count and its kind, with a button that closes the popup.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.widget.TextView;

import com.galnotix.cn.R;

public class SignInRewardDialog extends PopupDialog {
    public SignInRewardDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_sign_in_reward);
        findViewById(R.id.tvRewardGo).setOnClickListener(v -> dismiss());
    }

    /** count = coins received; kind = the sign-in's type (RANDOM = a lucky day) */
    public void setGoContent(String count, String kind) {
        ((TextView) findViewById(R.id.tvRewardContent)).setText(
                ("RANDOM".equals(kind) ? "幸运签到！" : "签到成功！") + "获得" + count + "金币");
    }
}
