/*
 * Shows the text content of a useful-phrase message in the standard text bubble.
 */
package com.netease.nim.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MsgViewHolderUsefull extends MsgViewHolderText {

    public MsgViewHolderUsefull(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {

        MsgAttachment attachment = (MsgAttachment) message.getAttachment();
        // This assumes the parser built a UsefullAttachment for the message (type 801). Any other
        // attachment makes the cast throw, and a null attachment throws when getContent is called.
        return ((UsefullAttachment) attachment).getContent();
    }
}
