/*
 * Event: open the profile of the user with this id.
 */
package com.fentavo.commonlibrary.bean;

public class RecentViewBean {
    public String userId;
}
