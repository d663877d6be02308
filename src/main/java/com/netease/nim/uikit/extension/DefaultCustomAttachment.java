/*
 * A custom message this version does not show (red packets, whiteboard, reports, unknown codes):
 * keeps its data as it came, so it travels on unchanged.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private JSONObject data;

    public DefaultCustomAttachment() {
        super(0);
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
