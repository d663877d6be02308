/*
 * Event: the user agreement was accepted (or not) elsewhere; login screens tick their box.
 */
package com.galnotix.cn.bean;

public class LoginProtocalSelected {
    public boolean isSelected;
}
