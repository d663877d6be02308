/*
 * Stand-in for the NIM IM SDK (not available here): the payload of a non-text message. toJson
 * gives the text that travels with the message (send = true when it is being sent).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
