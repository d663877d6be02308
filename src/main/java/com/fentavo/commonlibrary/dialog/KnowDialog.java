/*
 * Single-button notice dialog: the caller sets title visibility, plain or spannable content and
 * the button text. The only built-in way out is the sure button, which dismisses. Views exist only
 * after onCreate, so the setters silently do nothing if called before the dialog is shown.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class KnowDialog extends Dialog {
    private TextView titleView;//标题
    private TextView contentView;//内容
    private TextView sureButton;//确认按钮
    private View lineView;

    public KnowDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_know_show);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        // Screen width minus dip2px(80), a wider margin than the 60 used by the other dialogs
        // here.
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 80);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches both leave it open; only the sure button closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        sureButton = findViewById(R.id.tvSure);
        lineView = findViewById(R.id.viewLine);
        // A caller that replaces this listener through getSureButton loses the dismiss.
        sureButton.setOnClickListener(this::onSureClicked);
    }

    private void onSureClicked(View view) {
        dismiss();

    }

    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }


    public void setContent(String content) {
        if (contentView != null) {
            // Appending "" turns a null argument into the literal text "null".
            contentView.setText(content + "");
        }
    }

    public void setSpannableContent(SpannableString spannableString) {
        if (contentView != null) {
            contentView.setText(spannableString);
            // Needed so that ClickableSpan regions in the content react to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setSureText(String button) {
        if (sureButton != null) {
            sureButton.setText(button + "");
        }
    }
    /**
     * Returns null until onCreate has run.
     */
    public TextView getSureButton() {
        return sureButton;
    }
}
