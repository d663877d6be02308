/*
 * Stand-in for the NIM UIKit (not available here): shows one message in the chat list. The row
 * holds the content view (getContentResId's layout, or what createContentView builds) on the left
 * for received messages and on the right for sent ones, with leftBackground / rightBackground
 * (0 = none) behind it, and a "发送失败" line under a message that could not be sent. Subclasses
 * look up their views in inflateContentView and fill them from message in bindContentView.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    private LinearLayout row;
    private FrameLayout contentContainer;
    private TextView failView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return row.findViewById(id);
    }

    /** The content view; by default the layout getContentResId names. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    /** Builds the row for the list and looks up the content's views. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        contentContainer.addView(createContentView(contentContainer));
        row.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        failView = new TextView(context);
        failView.setText("发送失败");
        failView.setTextColor(Color.RED);
        failView.setTextSize(12);
        row.addView(failView);
        inflateContentView();
        return row;
    }

    /** Shows message in the row. */
    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        row.setGravity(received ? Gravity.START : Gravity.END);
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        failView.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }
}
