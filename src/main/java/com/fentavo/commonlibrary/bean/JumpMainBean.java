/*
 * Event: switch the main screen to tab index (0 home, 1 story, 2 messages, 3 mine).
 */
package com.fentavo.commonlibrary.bean;

public class JumpMainBean {
    public int index;

    public JumpMainBean(int index) {
        this.index = index;
    }
}
