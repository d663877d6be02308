/*
 * Stand-in for the NIM UIKit (not available here): a message shown as text in a bubble (grey for
 * received, blue for sent). getDisplayText gives the text: the message's content, or a short label
 * of its kind when it has none; subclasses give their own.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** No layout: the bubble is built in createContentView. */
    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        bodyTextView = new TextView(context);
        bodyTextView.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        bodyTextView.setMaxWidth((int) (260 * density));
        bodyTextView.setTextSize(16);
        return bodyTextView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        boolean received = isReceivedMessage();
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        bubble.setColor(received ? 0xFFEFEFEF : 0xFF4A8CF7);
        bodyTextView.setBackground(bubble);
        bodyTextView.setTextColor(received ? Color.BLACK : Color.WHITE);
        bodyTextView.setText(getDisplayText());
    }

    protected String getDisplayText() {
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        switch (message.getMsgType()) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            default:
                return "[消息]";
        }
    }
}
