/*
 * One clickable coloured range of a text: which link (type) and its start and end index.
 */
package com.fentavo.commonlibrary.bean;

public class ColorClickTypeBean {
    public int type;
    public int start;
    public int end;
}
