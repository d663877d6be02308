/*
 * Stand-in for the WeChat OpenSDK (not available here): a WeChat Pay request, filled from the
 * prepay order the app's server created.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public String toString() {
        return "PayReq{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", transaction=" + transaction + "}";
    }
}
