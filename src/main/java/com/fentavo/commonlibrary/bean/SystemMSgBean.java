/*
 * A page of system messages; nothing in the app reads its members yet.
 */
package com.fentavo.commonlibrary.bean;

public class SystemMSgBean {
}
