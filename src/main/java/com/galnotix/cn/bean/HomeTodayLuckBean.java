/*
 * Event from the home tab: whether the "today's luck" button shows, whether luck is on, and
 * the button type (1 = luck icon).
 */
package com.galnotix.cn.bean;

public class HomeTodayLuckBean {
    public boolean isShowBtn;
    public boolean open_luck;
    public int btnType;

    public HomeTodayLuckBean(boolean open_luck) {
        this.open_luck = open_luck;
    }

    public HomeTodayLuckBean(boolean isShowBtn, boolean open_luck, int btnType) {
        this.isShowBtn = isShowBtn;
        this.open_luck = open_luck;
        this.btnType = btnType;
    }
}
