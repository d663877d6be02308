/*
 * Stand-in for the NIM IM SDK (not available here): builds chat-room messages.
 */
package com.netease.nimlib.sdk.chatroom;

import com.galnotix.stub.nim.NimMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/**
 * Builds chat-room image messages via NimMessage, keeping the file's absolute path.
 */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return NimMessage.chatRoom(roomId, MsgTypeEnum.image, null,
                new ImageAttachment(file.getAbsolutePath(), displayName));
    }
}
