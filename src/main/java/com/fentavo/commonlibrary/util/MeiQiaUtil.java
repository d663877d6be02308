/*
 * Stand-in for the MeiQia customer-service chat SDK, which this build does not have: "联系客服"
 * opens the customer-service H5 page of the API server ("h5/customer_service") in
 * WebViewActivity, passing the signed-in user's IM account unless the visitor is not signed in
 * yet. Without a context it only toasts.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.interevent.WebViewActivity;

public final class MeiQiaUtil {
    private static final String TITLE = "在线客服";

    private MeiQiaUtil() {
    }

    /** Customer service for the signed-in user. */
    public static void start(Context context) {
        start(context, false);
    }

    /** Customer service; visitor: the user has not signed in yet, so no account is passed. */
    public static void start(Context context, boolean visitor) {
        if (context == null) {
            ToastUtil.s(BaseApp.getInstance(), "客服暂时无法连接，请稍后再试");
            return;
        }
        Uri.Builder url = Uri.parse(ApiConfig.getBaseUrl() + "h5/customer_service").buildUpon();
        String account = visitor ? null : UserPrefs.getYxAccount();
        if (!TextUtils.isEmpty(account)) {
            url.appendQueryParameter("uid", account);
        }
        WebViewActivity.start(context, url.build().toString(), TITLE);
    }
}
