/*
 * Opens the page a banner or notice points at: the JSON carries an H5 URL (H5UrlBean), which
 * opens in the app's web page. A JSON without a URL opens nothing.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.text.TextUtils;

import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.google.gson.Gson;

public final class JumpRouter {
    private JumpRouter() {
    }

    public static void route(String json, Context context) {
        H5UrlBean bean;
        try {
            bean = new Gson().fromJson(json, H5UrlBean.class);
        } catch (RuntimeException e) {
            return;
        }
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            WebViewActivity.start(context, bean.getUrl());
        }
    }
}
