/*
 * A red packet (红包) message (type CustomAttachmentType.RedPacket): the recent list shows it by
 * kind only, so it keeps its data as it came.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketAttachment extends CustomAttachment {
    private JSONObject data;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
