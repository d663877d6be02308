/*
 * A confirm prompt: "提示", a message, "取消" (closes) and "确定". The caller sets the message
 * and usually its own click handler on the confirm button (getConfirmButton), which otherwise just
 * closes the dialog. Both may be used before or after show().
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class TipDialog extends Dialog {
    private TextView messageView;
    private TextView confirmButton;
    private CharSequence message = "";

    public TipDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        messageView = findViewById(R.id.tvTipMessage);
        messageView.setText(message);
        findViewById(R.id.tvTipCancel).setOnClickListener(v -> dismiss());
        confirmButton = findViewById(R.id.tvTipConfirm);
        confirmButton.setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
        if (messageView != null) {
            messageView.setText(this.message);
        }
    }

    /** "确定"; asked before show(), it builds the views, so the handler set on it stays. */
    public TextView getConfirmButton() {
        if (confirmButton == null) {
            create();
        }
        return confirmButton;
    }
}
