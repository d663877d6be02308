/*
 * One personal tag to pick at sign-up; nothing in the app reads its members yet.
 */
package com.fentavo.commonlibrary.bean;

public class PersonTagBean {
}
