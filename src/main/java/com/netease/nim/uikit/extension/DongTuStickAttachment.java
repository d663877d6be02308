/*
 * A small animated sticker (动图) message (type CustomAttachmentType.DT_STICK_STICK): the recent
 * list shows it by kind only, so it keeps its data as it came.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

public class DongTuStickAttachment extends CustomAttachment {
    private JSONObject data;

    public DongTuStickAttachment() {
        super(CustomAttachmentType.DT_STICK_STICK);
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
