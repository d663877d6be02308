/*
 * Shows one fixed placeholder text for a custom message, reusing the text bubble of
 * MsgViewHolderText.
 */
package com.netease.nim.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 默认自定义消息展示
 */
public class MsgViewHolderDefCustom extends MsgViewHolderText {

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The message content is ignored, so every message bound here shows the same upgrade
        // prompt.
        return "[暂不支持的消息类型，请升级当前应用版本后查看]";
    }
}
