/*
 * Stand-in for the app's API server (not available here): the endpoints of wallet, pay and gifts (issue 4).
 */
package com.galnotix.stub.server;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void install(ApiServer s, State st) {
    }
}
