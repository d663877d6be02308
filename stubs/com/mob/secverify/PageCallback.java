/*
 * Stand-in for MobTech SecVerify (not available here): receives the authorisation page's codes
 * (SecVerify.CODE_PAGE_OPENED, SecVerify.CODE_USER_CANCELLED) with a short description.
 */
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String desc);
}
