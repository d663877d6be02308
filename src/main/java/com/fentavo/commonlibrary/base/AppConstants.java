/*
 * Constants shared by the app and its libraries: the WeChat app id and the server's account codes
 * that end a session (see ApiObserver and MainActivity.onAuthEvent).
 */
package com.fentavo.commonlibrary.base;

public class AppConstants {
    public static String wxAppId = "wx0000000000000000";

    /** token missing or expired */
    public static int codeUnauthorized = 401;
    /** account banned */
    public static int codeNetworkError = 402;
    /** account abnormal, frozen */
    public static int codeParamError = 405;
    /** account frozen */
    public static int codeAccountFrozen = 406;
    /** verification failed */
    public static int codeVerifyFailed = 407;
}
