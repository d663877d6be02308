/*
 * Notes in the debug log that the one-click sign-in handed back its token, before the token is
 * exchanged with the server.
 */
package com.galnotix.cn.util;

public final class VerifyStateUtil {
    private VerifyStateUtil() {
    }

    public static void onVerifyComplete() {
        DebugLog.log("VerifyStateUtil", "one-click verify complete at " + System.currentTimeMillis());
    }
}
