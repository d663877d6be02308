/*
 * The "今日缘分" dialog: tells how many users were matched for the user today and offers to greet
 * them all at once ("一键打招呼", getConfirmButton) or to close it (getCloseButton); the caller
 * wires both. The latest dialog is kept in the static instance so a new one can replace it.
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
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.util.DisplayUtil;

import java.util.List;

public class TodayLuckDialog extends Dialog {
    /** the dialog created last; callers dismiss and clear it before showing a new one */
    public static TodayLuckDialog instance;

    private TextView contentView;
    private View confirmButton;
    private View closeButton;
    private int userCount;

    private TodayLuckDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public static TodayLuckDialog create(Context context) {
        instance = new TodayLuckDialog(context);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_today_luck);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentView = findViewById(R.id.tvLuckContent);
        confirmButton = findViewById(R.id.tvLuckConfirm);
        closeButton = findViewById(R.id.tvLuckClose);
        showCount();
    }

    /** The users matched today; the dialog shows how many. */
    public void setUsers(List<SayHelloListBean.UsersBean> users) {
        userCount = users == null ? 0 : users.size();
        showCount();
    }

    /** "一键打招呼" */
    public View getConfirmButton() {
        if (confirmButton == null) {
            create();
        }
        return confirmButton;
    }

    /** the close mark */
    public View getCloseButton() {
        if (closeButton == null) {
            create();
        }
        return closeButton;
    }

    private void showCount() {
        if (contentView != null) {
            contentView.setText("今天为你匹配了" + userCount + "位有缘人，\n和Ta们打个招呼吧~");
        }
    }
}
