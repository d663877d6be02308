/*
 * Stand-in for the NIM IM SDK (not available here): the message object of the in-process IM.
 * MessageBuilder makes outgoing ones; NimServer fills in sender, time and status on send and makes
 * the incoming copies.
 */
package com.galnotix.stub.nim;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class NimMessage implements IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final MsgDirectionEnum direct;
    String fromAccount;
    long time = System.currentTimeMillis();
    volatile MsgStatusEnum status;
    private int subtype;
    private Map<String, Object> remoteExtension;

    NimMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
               MsgAttachment attachment, MsgDirectionEnum direct, String fromAccount) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.direct = direct;
        this.fromAccount = fromAccount;
        this.status = direct == MsgDirectionEnum.Out ? MsgStatusEnum.sending : MsgStatusEnum.unread;
    }

    /** A message of this account to the session, not yet sent. */
    public static NimMessage outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                      String content, MsgAttachment attachment) {
        return new NimMessage(sessionId, sessionType, msgType, content, attachment, MsgDirectionEnum.Out,
                NimServer.account());
    }

    /** A message of this account to a chat room, not yet sent. */
    public static ChatRoomMessage chatRoom(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new ChatRoom(roomId, msgType, content, attachment);
    }

    int getSubtype() {
        return subtype;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    private static final class ChatRoom extends NimMessage implements ChatRoomMessage {
        ChatRoom(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
            super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment, MsgDirectionEnum.Out,
                    NimServer.account());
        }
    }
}
