/*
 * Stand-in for the app's API server (not available here): the endpoints of login and registration (issue 3).
 */
package com.galnotix.stub.server;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
