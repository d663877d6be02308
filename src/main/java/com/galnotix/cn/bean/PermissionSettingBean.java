/*
 * Event: the visibility chosen for a story, as its title and id; fromSetting is true when the
 * settings screen's finish button sent it and false for a tap in the popup.
 */
package com.galnotix.cn.bean;

public class PermissionSettingBean {
    public String text;
    public int id;
    public boolean fromSetting;

    public PermissionSettingBean(String text, int id, boolean fromSetting) {
        this.text = text;
        this.id = id;
        this.fromSetting = fromSetting;
    }
}
