/*
 * In-memory state of the running session: logged in or not, the user's level and how often the
 * unread-message tip was shown on the home screen.
 */
package com.fentavo.commonlibrary;

public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private boolean loggedIn;
    private int homeTipsCount;
    private int level;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getHomeTipsCount() {
        return homeTipsCount;
    }

    public void setHomeTipsCount(int homeTipsCount) {
        this.homeTipsCount = homeTipsCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void updateLevel(int level) {
        setLevel(level);
    }
}
