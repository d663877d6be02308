/*
 * One personal tag to pick at sign-up: its id (what the profile's skills hold) and its name.
 */
package com.fentavo.commonlibrary.bean;

public class PersonTagBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
