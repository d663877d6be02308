/*
 * Stand-in for the app's API server (not available here): the endpoints of settings (issue 5).
 */
package com.galnotix.stub.server;

final class SettingRoutes {
    private SettingRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
