/*
 * Stand-in for the Alipay SDK (not available here): billing that never gets paid. payV2 answers
 * as if the user left the Alipay screen: resultStatus "6001" with memo "用户取消", so no order
 * is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_USER_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the result map (resultStatus, result, memo); always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2 from " + (activity == null ? "?" : activity.getClass().getSimpleName())
                + " for order " + orderInfo + " - left unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
