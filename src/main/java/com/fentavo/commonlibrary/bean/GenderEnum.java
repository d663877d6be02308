/*
 * A user's gender as the server and the stored session name it.
 */
package com.fentavo.commonlibrary.bean;

public enum GenderEnum {
    MALE, FEMALE, UNKNOWN;

    /** the name the server sends in a user's gender field */
    public String getValue() {
        return name();
    }
}
