/*
 * Base of the app's custom message attachments: each has a CustomAttachmentType code, fills itself
 * from the "data" object of a received payload (fromJson) and travels as
 * {"type":code,"data":packData()} (toJson, through CustomAttachParser.packData).
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** data may be null when the payload had none. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
