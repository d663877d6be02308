/*
 * Stand-in for the WeChat OpenSDK (not available here): base of the requests an app hands to
 * IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Request id; the stand-in fills it when the caller left it empty. */
    public String transaction;
}
