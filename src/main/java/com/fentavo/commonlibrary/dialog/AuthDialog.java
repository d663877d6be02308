/*
 * "Verify first" prompt on BaseDialog: the caller sets the title (实名认证 / 视频认证) and the
 * type (2 real name, 1 video), which picks the explanation; the caller wires the "去认证" button
 * (getTVGo) to the verification screen.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;

public class AuthDialog extends BaseDialog {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_REAL_NAME = 2;

    private CharSequence title = "";
    private int type = TYPE_REAL_NAME;
    private TextView descView;

    public AuthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_auth;
    }

    @Override
    protected String getGoContent() {
        return "去认证";
    }

    @Override
    protected String getTitle() {
        return String.valueOf(title);
    }

    @Override
    protected int getTopPicId() {
        return 0;
    }

    @Override
    protected void initChildren() {
        descView = childView.findViewById(R.id.tvAuthDesc);
        showType();
    }

    /** The dialog's title; may be set before or after show(). */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
        if (getTVTitle() != null) {
            getTVTitle().setText(this.title);
        }
    }

    /** TYPE_VIDEO or TYPE_REAL_NAME; may be set before or after show(). */
    public void setType(int type) {
        this.type = type;
        showType();
    }

    /** e.g. type 1: "完成视频认证才可以和小哥哥聊天哦~" with 视频认证 in red */
    private void showType() {
        if (descView == null) {
            return;
        }
        String name = type == TYPE_VIDEO ? "视频认证" : "实名认证";
        SpannableStringBuilder text = new SpannableStringBuilder("完成" + name + "才可以和小哥哥聊天哦~");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9233B")), 2, 2 + name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(text);
    }
}
