/*
 * Stand-in for the app's API server (not available here): the endpoints of calls (issue 9).
 */
package com.galnotix.stub.server;

final class CallRoutes {
    private CallRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
