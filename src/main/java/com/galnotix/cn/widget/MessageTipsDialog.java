/*
 * Shown on leaving the main screen while a chat has unread messages: open that chat, or leave
 * (the caller's exit action).
 */
package com.galnotix.cn.widget;

import android.content.Context;

import com.galnotix.cn.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageTipsDialog extends PopupDialog {
    private String account;
    private Runnable exitClick;

    public MessageTipsDialog(Context context) {
        super(context, R.style.loading_dialog, R.layout.dialog_message_tips);
        findViewById(R.id.tvTipsLook).setOnClickListener(v -> {
            dismiss();
            if (account != null) {
                NimUIKit.startP2PSession(getContext(), account);
            }
        });
        findViewById(R.id.tvTipsExit).setOnClickListener(v -> {
            dismiss();
            if (exitClick != null) {
                exitClick.run();
            }
        });
    }

    public void setInfo(String account, SessionTypeEnum sessionType) {
        this.account = account;
    }

    public void setExitClick(Runnable exitClick) {
        this.exitClick = exitClick;
    }
}
