/*
 * The withdraw page data and result; nothing in the app reads its members yet.
 */
package com.fentavo.commonlibrary.bean;

public class WithDrawBean {
}
