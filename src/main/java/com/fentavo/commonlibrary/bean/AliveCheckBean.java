/*
 * Result of the liveness (alive) check: the living type that picks the next step and a tip
 * text for the user.
 */
package com.fentavo.commonlibrary.bean;

public class AliveCheckBean {
    private int livingType;
    private String tips;

    public int getLivingType() {
        return livingType;
    }

    public String getTips() {
        return tips;
    }

}
