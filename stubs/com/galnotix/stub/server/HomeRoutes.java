/*
 * Stand-in for the app's API server (not available here): the endpoints of the main screen and home tab (issue 11).
 */
package com.galnotix.stub.server;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
