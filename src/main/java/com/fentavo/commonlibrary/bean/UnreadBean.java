/*
 * Event: the number of unread messages for the main screen's badge.
 */
package com.fentavo.commonlibrary.bean;

public class UnreadBean {
    public int unreadNum;
}
