/*
 * Stand-in for the Agora RTC SDK (not available here): the constants the stand-in engine uses
 * (the tree passes 1 for profile and role as literals). Error results are returned negated.
 */
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public static final int USER_OFFLINE_QUIT = 0;

    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
}
