/*
 * Stand-in for the NIM IM SDK (not available here): turns the text of a received custom message
 * back into an attachment; registered with MsgService.registerCustomAttachmentParser.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
