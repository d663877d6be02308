/*
 * Event: the "today's luck" switch was saved in the privacy settings.
 */
package com.galnotix.cn.bean;

public class TodayLuckBean {
    public boolean open_luck;

    public TodayLuckBean(boolean open_luck) {
        this.open_luck = open_luck;
    }
}
