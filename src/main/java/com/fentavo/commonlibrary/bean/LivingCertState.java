/*
 * The user's real-person certification state (1 passed, 2 held for review, 0 not yet) and id.
 */
package com.fentavo.commonlibrary.bean;

public class LivingCertState {
    private int state;
    private int userId;

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

}
