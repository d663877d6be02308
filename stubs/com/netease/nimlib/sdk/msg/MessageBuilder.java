/*
 * Stand-in for the NIM IM SDK (not available here): builds outgoing messages of this account;
 * MsgService.sendMessage sends them.
 */
package com.netease.nimlib.sdk.msg;

import com.galnotix.stub.nim.NimMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return NimMessage.outgoing(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return NimMessage.outgoing(sessionId, sessionType, MsgTypeEnum.image, null,
                new ImageAttachment(file.getAbsolutePath(), displayName));
    }

    /** content is the text shown where the attachment cannot be. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return NimMessage.outgoing(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    /** A call record; its content reads "[语音通话记录]" or "[视频通话记录]". */
    public static IMMessage createNrtcNetcallMessage(String sessionId, SessionTypeEnum sessionType, NetCallAttachment attachment) {
        String content = attachment.getType() == 2 ? "[视频通话记录]" : "[语音通话记录]";
        return NimMessage.outgoing(sessionId, sessionType, MsgTypeEnum.nrtc_netcall, content, attachment);
    }
}
