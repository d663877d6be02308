/*
 * Stand-in for the app's API server (not available here): the endpoints of dynamics (issue 8).
 */
package com.galnotix.stub.server;

final class StoryRoutes {
    private StoryRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
