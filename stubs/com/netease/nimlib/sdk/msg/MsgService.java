/*
 * Stand-in for the NIM IM SDK (not available here): sends and queries the messages of the logged-in
 * account, and keeps its recent sessions and unread counts.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Stores the message as sent; fails (403) when no account is logged in. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Recent sessions, newest first; with an anchor, only the ones older than it. */
    InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor);

    /**
     * Up to limit messages of a session, oldest first, leaving out the offset newest ones.
     */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Marks the session's received messages read. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /** The parser that rebuilds the attachments of received custom messages. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
