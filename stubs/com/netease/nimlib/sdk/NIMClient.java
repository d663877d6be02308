/*
 * Stand-in for the NIM IM SDK (not available here): the entry point. getService hands out the
 * in-process services of com.galnotix.stub.nim.NimServer.
 */
package com.netease.nimlib.sdk;

import com.galnotix.stub.nim.NimServer;

public final class NIMClient {
    /** Kept as the app sets it; the stand-in shows no notifications of its own. */
    private static volatile StatusBarNotificationConfig statusBarConfig;

    private NIMClient() {
    }

    public static <T> T getService(Class<T> serviceClass) {
        return NimServer.service(serviceClass);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }
}
