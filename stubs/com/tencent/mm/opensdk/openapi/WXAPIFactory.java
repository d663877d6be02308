/*
 * Stand-in for the WeChat OpenSDK (not available here): billing that never gets paid. There is
 * no WeChat app, so isWXAppInstalled() answers false unless a test flips setWXAppInstalled(true).
 * sendReq records the request (getSentRequests) and returns true; no payment result ever comes
 * back, so an order stays unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static volatile boolean wxAppInstalled = false;
    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    /** Whether the stand-in pretends the WeChat app is installed (default false). */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** Every request handed to sendReq so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    private static final class StandInApi implements IWXAPI {
        private final String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            if (req.transaction == null || req.transaction.isEmpty()) {
                req.transaction = String.valueOf(System.currentTimeMillis());
            }
            synchronized (SENT) {
                SENT.add(req);
            }
            Log.i(TAG, "sendReq (app " + appId + "): " + req + " - left unpaid");
            return true;
        }
    }
}
