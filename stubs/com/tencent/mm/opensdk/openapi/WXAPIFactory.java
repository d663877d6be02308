/*
 * Stand-in for the WeChat OpenSDK (not available here): billing that never gets paid. There is
 * no WeChat app, so isWXAppInstalled() answers false. sendReq logs the request and returns true;
 * no payment result ever comes back, so an order stays unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private static final String TAG = "WXAPI";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            if (req.transaction == null || req.transaction.isEmpty()) {
                req.transaction = String.valueOf(System.currentTimeMillis());
            }
            Log.i(TAG, "sendReq (app " + appId + "): " + req + " - left unpaid");
            return true;
        }
    }
}
