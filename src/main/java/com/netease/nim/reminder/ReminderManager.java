/*
 * Hands the total of unread messages the message tab reports to the main screen's tab badge, as
 * an UnreadBean event.
 */
package com.netease.nim.reminder;

import com.fentavo.commonlibrary.bean.UnreadBean;

import org.greenrobot.eventbus.EventBus;

public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        UnreadBean event = new UnreadBean();
        event.unreadNum = unreadNum;
        EventBus.getDefault().post(event);
    }
}
