/*
 * Stand-in for the NIM UIKit (not available here): the IM account of the signed-in user. Saving
 * also stores account and token in UserPrefs, where the app reads them back.
 */
package com.netease.nim.uikit.business.preference;

import com.fentavo.commonlibrary.prefs.UserPrefs;

public final class DemoCache {
    private static volatile String account;

    private DemoCache() {
    }

    public static void saveUserInfoAndAccount(String account, String token) {
        DemoCache.account = account;
        UserPrefs.setYxAccount(account);
        UserPrefs.setYxToken(token);
    }

    public static void clear() {
        account = null;
    }
}
