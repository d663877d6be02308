/*
 * Stand-in for the WeChat OpenSDK (not available here): billing that never gets paid. WeChat
 * counts as installed. sendReq (a PayReq) stands for the user leaving WeChat without paying: it
 * starts the app's <package>.wxapi.WXPayEntryActivity, as WeChat does, with a cancelled result,
 * and handleIntent hands that result to the activity's handler. So an order stays unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private final String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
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
            String pkg = context.getPackageName();
            Intent result = new Intent()
                    .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(result);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
