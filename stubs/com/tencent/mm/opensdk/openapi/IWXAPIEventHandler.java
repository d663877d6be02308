/*
 * Stand-in for the WeChat OpenSDK (not available here): what the app's entry activity implements
 * to receive WeChat's result from IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
