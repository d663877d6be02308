/*
 * How many users of the other gender the server matched for a visitor ("系统为您匹配N位异性").
 */
package com.fentavo.commonlibrary.bean;

public class RandMarryBean {
    private int count;

}
