/*
 * Stand-in for the NetEase YiDun liveness-detection SDK (not available here): no camera and no
 * action prompts; startDetect answers on the main thread that the check passed, with a token
 * "alive:<uuid>" that the API server stand-in accepts in authorize/aliveResult.
 */
package com.netease.nis.alivedetected;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AliveDetector {
    /** Prefix of every token this stand-in issues; the API server stand-in expects it. */
    public static final String TOKEN_PREFIX = "alive:";

    public interface DetectedListener {
        /** token is null when the check did not pass */
        void onPassed(boolean isPassed, String token);
    }

    private static final AliveDetector INSTANCE = new AliveDetector();

    private AliveDetector() {
    }

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void startDetect(DetectedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPassed(true, TOKEN_PREFIX + UUID.randomUUID()));
    }
}
