/*
 * One visibility choice for a story (who may see it).
 */
package com.fentavo.commonlibrary.bean;

public class PermissionStoryBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
