/*
 * Process-wide flag that the user left the app from a screen that closes everything (e.g. the
 * real-name step), so nothing reopens a screen afterwards.
 */
package com.fentavo.commonlibrary;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    private volatile boolean exited;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void setExited(boolean exited) {
        this.exited = exited;
    }
}
