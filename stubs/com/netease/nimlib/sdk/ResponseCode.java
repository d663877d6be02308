/*
 * Stand-in for the NIM IM SDK (not available here): the result codes the stand-in reports.
 */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** the call succeeded */
    int RES_SUCCESS = 200;
    /** wrong account or token */
    int RES_EUIDPASS = 302;
    /** not logged in */
    int RES_EUNAUTHORIZED = 403;
    /** a local error; the exception is handed over too */
    int RES_EXCEPTION = 1000;
}
