/*
 * One job the user can pick for the profile.
 */
package com.fentavo.commonlibrary.bean;

public class JobBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
