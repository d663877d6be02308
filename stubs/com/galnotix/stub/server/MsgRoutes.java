/*
 * Stand-in for the app's API server (not available here): the endpoints of messages and contacts (issue 7).
 */
package com.galnotix.stub.server;

final class MsgRoutes {
    private MsgRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
