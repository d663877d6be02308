/*
 * The men's daily sign-in popup: one cell per day of the week's rewards (rewards_v2, each
 * {day, count}), the days already signed (index) marked, and a sign-in button.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotix.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInDialog extends PopupDialog {
    /** the dialog created last; callers dismiss and clear it before showing a new one */
    public static SignInDialog dialogSelectCall;

    private SignInDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_sign_in);
    }

    public static SignInDialog getInstance(Context context, int themeResId) {
        dialogSelectCall = new SignInDialog(context, themeResId);
        return dialogSelectCall;
    }

    /** index = days already signed in this week; today is the cell after them */
    public void setContent(int index, JSONArray rewards) {
        LinearLayout days = findViewById(R.id.llSignInDays);
        days.removeAllViews();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.optJSONObject(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText("第" + (i + 1) + "天\n+" + (reward == null ? "" : reward.optString("count")));
            cell.setSelected(i < index);
            cell.setAlpha(i < index ? 0.4f : 1f);
            days.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        ((TextView) findViewById(R.id.tvSignInTitle)).setText("已连续签到" + index + "天");
    }

    /** "签到领取" */
    public TextView getTvGo() {
        return findViewById(R.id.tvSignInGo);
    }
}
