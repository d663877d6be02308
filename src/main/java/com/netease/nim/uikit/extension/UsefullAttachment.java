/*
 * A stock phrase sent in chat (type CustomUsefullMessage = 801): its text.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

public class UsefullAttachment extends CustomAttachment {
    private String content;

    public UsefullAttachment() {
        super(CustomAttachmentType.CustomUsefullMessage);
    }

    /**
     * Chains to the no-arg constructor so the type is CustomUsefullMessage, then stores the text
     * that packData writes under "content".
     */
    public UsefullAttachment(String content) {
        this();
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A payload without "content" leaves the text null, and packData then puts that null back
        // under the key.
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        return data;
    }

    public String getContent() {
        return content;
    }
}
