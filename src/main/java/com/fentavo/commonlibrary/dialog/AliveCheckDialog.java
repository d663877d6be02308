/*
 * "真人认证" prompt shown when the server asks the user to pass the liveness check first: on
 * registration (fromFlag 1) or before a call can be answered (fromFlag 2). The caller wires "去认证"
 * (getConfirmButton) and "联系客服" (getServiceButton). The latest dialog is kept in the static
 * instance so a new one can replace it.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class AliveCheckDialog extends Dialog {
    /** the check is asked for while registering */
    public static final int FROM_REGISTER = 1;

    /** the dialog created last; callers dismiss and clear it before showing a new one */
    public static AliveCheckDialog instance;

    private final int fromFlag;
    private View confirmButton;
    private View serviceButton;

    private AliveCheckDialog(Context context, int fromFlag) {
        super(context, R.style.loading_dialog);
        this.fromFlag = fromFlag;
        setCanceledOnTouchOutside(false);
    }

    public static AliveCheckDialog create(Context context, int fromFlag) {
        instance = new AliveCheckDialog(context, fromFlag);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alive_check);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView content = findViewById(R.id.tvAliveContent);
        content.setText(fromFlag == FROM_REGISTER
                ? "为了保障交友的真实与安全，请先完成真人认证再继续使用~"
                : "为了保障交友的真实与安全，完成真人认证后才可以接听通话哦~");
        confirmButton = findViewById(R.id.tvAliveConfirm);
        serviceButton = findViewById(R.id.tvAliveService);
    }

    /** "去认证" */
    public View getConfirmButton() {
        if (confirmButton == null) {
            create();
        }
        return confirmButton;
    }

    /** "联系客服" */
    public View getServiceButton() {
        if (serviceButton == null) {
            create();
        }
        return serviceButton;
    }
}
