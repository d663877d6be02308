/*
 * Stand-in for the WeChat OpenSDK (not available here): the result WeChat hands back to the app's
 * entry activity through IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    /** Result codes: 0 paid, -2 the user left WeChat without paying. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
