/*
 * Stand-in for the app's API server (not available here): the endpoints of matching (issue 10).
 */
package com.galnotix.stub.server;

final class MatchRoutes {
    private MatchRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
