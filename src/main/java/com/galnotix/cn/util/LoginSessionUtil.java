/*
 * The step every login path takes once the IM login succeeded (the account and token are already
 * cached by DemoCache): the session counts as logged in from here on.
 */
package com.galnotix.cn.util;

import com.fentavo.commonlibrary.AppSession;

public final class LoginSessionUtil {
    private LoginSessionUtil() {
    }

    public static void onLoginSuccess() {
        AppSession.getInstance().setLoggedIn(true);
    }
}
