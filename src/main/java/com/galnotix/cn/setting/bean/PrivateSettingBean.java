/*
 * The privacy and anti-harassment switches, read and saved as JSON with these field names.
 */
package com.galnotix.cn.setting.bean;

public class PrivateSettingBean {
    public boolean hide_level;
    public boolean hide_rank;
    public boolean hide_location;
    public boolean open_luck;
    public boolean receive_strange;
    public boolean receive_audio;
    public boolean receive_video;
    public boolean night;
}
