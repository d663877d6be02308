/*
 * Event: the teenager-mode password screen changed the mode; the teenager-mode screen refreshes.
 */
package com.galnotix.cn.setting.bean;

public class TeenagerModeEvent {
    public int flag;

    public TeenagerModeEvent(int flag) {
        this.flag = flag;
    }
}
