/*
 * A burn-after-reading picture (type SnapChat): built straight from the payload's data (path,
 * size, md5 of the picture); the recent list shows it by kind only.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class SnapChatAttachment implements MsgAttachment {
    private final JSONObject data;

    public SnapChatAttachment(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }
}
