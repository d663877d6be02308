/*
 * Where the API server is: the system property "api.base.url" when set (the stand-in server sets
 * it), else the string resource api_base_url. Also hands out the application context.
 */
package com.fentavo.commonlibrary.base;

import android.content.Context;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;

public class ApiConfig {
    public static String getBaseUrl() {
        String url = System.getProperty("api.base.url");
        if (url == null || url.isEmpty()) {
            url = getContext().getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static Context getContext() {
        return BaseApp.getInstance();
    }

    public static Context getInstance() {
        return getContext();
    }
}
