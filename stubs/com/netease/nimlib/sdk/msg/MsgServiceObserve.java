/*
 * Stand-in for the NIM IM SDK (not available here): observers of new messages, of status changes
 * of messages (sent ones), and of the recent sessions. register = false removes the observer.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** Called with the sessions that changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
