/*
 * Stand-in for the NIM IM SDK (not available here): the picture of an image message, a local file.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
