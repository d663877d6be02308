/*
 * Stand-in for the NIM UIKit (not available here): a dialog of a title and a list of items;
 * choosing an item closes the dialog and runs its listener. Its views are built in code.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its views in code as a white vertical list: a bold title row, hidden until setTitle gets
 * non-null text, then one row per addItem, which closes the dialog before running its listener
 * (null allowed).
 */
public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout root;
    private final TextView titleView;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = row(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void addItem(String name, onSeparateItemClickListener listener) {
        TextView item = row(getContext());
        item.setText(name);
        item.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        root.addView(item);
    }

    private static TextView row(Context context) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        return view;
    }
}
