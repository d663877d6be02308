/*
 * Stand-in for the NIM IM SDK (not available here): how message notifications are shown;
 * hideContent hides the message text.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean hideContent;
}
