/*
 * Stand-in for the app's API server (not available here): the endpoints of the mine tab and profiles (issue 6).
 */
package com.galnotix.stub.server;

final class MineRoutes {
    private MineRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
