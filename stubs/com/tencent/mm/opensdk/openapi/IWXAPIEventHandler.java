/*
 * Stand-in for the WeChat OpenSDK (not available here): what the app's entry activity implements
 * to receive WeChat's result from IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
