/*
 * Stand-in for MobTech SecVerify (not available here): one-click sign-in without a carrier.
 * verify(...) opens OAuthPageActivity, a plain page built in code that hosts the app's own
 * LoginAdapter; pressing the page's login button hands back a VerifyResult whose token is
 * "secverify:<phone>", the form the API server stand-in accepts for login/oneClickLogin. The
 * phone number is a setting of this stand-in (setPhoneNumber, default 13800000009).
 */
package com.mob.secverify;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

public final class SecVerify {
    /** Prefix of every token this stand-in issues; the API server stand-in expects it. */
    public static final String TOKEN_PREFIX = "secverify:";
    /** Page event: the authorisation page is open. */
    public static final int CODE_PAGE_OPENED = 6119140;
    /** Page event: the user left the authorisation page without signing in. */
    public static final int CODE_USER_CANCELLED = 6119150;

    private static volatile String phoneNumber = "13800000009";
    /** Carrier code of the number (13800000009 is a China Mobile number). */
    static final String OPERATOR = "CMCC";

    static Class<? extends LoginAdapter> adapterClass;
    static UiSettings uiSettings;
    static boolean autoFinish = true;
    private static OAuthPageEventCallback pageEventCallback;

    /** The page's current session; replaced by each verify call. */
    static Session session;

    private SecVerify() {
    }

    /** Number the next token is issued for (a stand-in setting). */
    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    /** There is no carrier check here, so one-click sign-in is always offered. */
    public static boolean isVerifySupport() {
        return true;
    }

    /** false keeps the page open after the token is handed back; finishOAuthPage closes it. */
    public static void autoFinishOAuthPage(boolean auto) {
        autoFinish = auto;
    }

    /** Page events of the next verify call go to the callbacks this registers. */
    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    /** The carrier look-up it bounds does not exist here (the page opens at once): no effect. */
    public static void setTimeOut(int millis) {
    }

    /**
     * Opens the authorisation page. pageCallback gets the page codes (CODE_PAGE_OPENED,
     * CODE_USER_CANCELLED), tokenCallback the VerifyResult once the page's login button is
     * pressed with the agreement ticked.
     */
    public static void verify(PageCallback pageCallback, GetTokenCallback tokenCallback) {
        OAuthPageEventCallback.OAuthPageEventResultCallback events =
                new OAuthPageEventCallback.OAuthPageEventResultCallback();
        if (pageEventCallback != null) {
            pageEventCallback.initCallback(events);
        }
        session = new Session(pageCallback, tokenCallback, events);
        Context context = currentApplication();
        if (context == null) {
            session = null;
            if (tokenCallback != null) {
                tokenCallback.onFailure(new VerifyException(-1, "no application context"));
            }
            return;
        }
        Intent intent = new Intent(context, OAuthPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the authorisation page if it is open. */
    public static void finishOAuthPage() {
        OAuthPageActivity page = OAuthPageActivity.current();
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
    }

    /** The application, found without a Context argument as verify(...) has none. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }

    /** Callbacks of one verify call. */
    static final class Session {
        final PageCallback pageCallback;
        final GetTokenCallback tokenCallback;
        final OAuthPageEventCallback.OAuthPageEventResultCallback events;

        Session(PageCallback pageCallback, GetTokenCallback tokenCallback,
                OAuthPageEventCallback.OAuthPageEventResultCallback events) {
            this.pageCallback = pageCallback;
            this.tokenCallback = tokenCallback;
            this.events = events;
        }
    }
}
