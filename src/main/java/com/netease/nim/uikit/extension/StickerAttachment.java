/*
 * A sticker (贴图) message (type CustomAttachmentType.Sticker): the recent list shows it by kind
 * only, so it keeps its data as it came.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

public class StickerAttachment extends CustomAttachment {
    private JSONObject data;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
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
