/*
 * Pairs a session id with a level in two public, mutable fields, both set by the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class EventMiyouLevelBean {

    public EventMiyouLevelBean(String tosessionid, int level) {
        toSessionId = tosessionid;
        this.level = level;
    }

    public String toSessionId;
    public int level;
}
