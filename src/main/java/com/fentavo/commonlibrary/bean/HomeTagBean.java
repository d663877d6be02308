/*
 * One tag (tab) of the home user lists.
 */
package com.fentavo.commonlibrary.bean;

public class HomeTagBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
