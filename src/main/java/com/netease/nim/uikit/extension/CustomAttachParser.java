/*
 * Turns the JSON of a custom message into an attachment object, and builds that JSON for outgoing
 * messages. The payload is an object whose "type" field holds a CustomAttachmentType code and
 * whose optional "data" field holds the content for that type. packData writes exactly that shape
 * and parse reads it back. parse picks an attachment class by type, then lets the attachment fill
 * itself from the data object.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null until a case assigns it, so a failure before the switch makes the method
        // return null.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger gives null when "type" is absent, and unboxing that null throws. That
            // exception, like one from malformed JSON, ends up in the empty catch below.
            int type = object.getInteger(KEY_TYPE);
            // This is null when the payload has no "data" key, which is what packData produces for
            // a null data argument.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.RedPacket:
                    attachment = new DefaultCustomAttachment();

                    break;
                // Code 160 and every unlisted code fall to a DefaultCustomAttachment, so an
                // unknown type still yields an object rather than null.
                case 160:
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // Returns at once, because SnapChatAttachment takes the data object in its
                    // constructor and so skips the shared fromJson call below.
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.RTS:
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.ReportMessage:
                case CustomAttachmentType.REPORT_ENTER:
                    attachment = new DefaultCustomAttachment();
                    break;
                case CustomAttachmentType.DT_STICK://动图表情
                    attachment = new DongTuAttachment();
                    break;
                case CustomAttachmentType.DT_STICK_STICK://动图表情小表情
                    attachment = new DongTuStickAttachment();
                    break;
                case CustomAttachmentType.CustomGift://礼物
                    attachment = new CustomGiftAttachment();
                    break;
                case CustomAttachmentType.CustomUsefullMessage://有用的话
                    attachment = new UsefullAttachment();
                    break;
            }
            // Runs for every case except SnapChat. If fromJson throws, the catch drops the
            // attachment already created, so the method returns null.
            attachment.fromJson(data);
        } catch (Exception e) {
            attachment = null;
        }

        return attachment;
    }

    /**
     * Builds the payload that parse expects. For example, packData(100, {"a":1}) gives
     * {"type":100,"data":{"a":1}}, and with null data the "data" key is left out entirely.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
