/*
 * A quick-match answer; nothing in the app reads its members yet.
 */
package com.fentavo.commonlibrary.bean;

public class QuickMatchBean {
}
