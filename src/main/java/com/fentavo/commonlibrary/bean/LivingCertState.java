/*
 * The user's real-person certification state (2 = passed) and id.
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
