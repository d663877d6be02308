/*
 * Stand-in for the NetEase YiDun liveness-detection SDK (not available here): no camera and no
 * action prompts; startDetect answers on the main thread with the result set for the next check
 * (passed unless setNextResult(false)) and, when passed, a token "alive:<uuid>" that the API server
 * stand-in accepts in authorize/aliveResult.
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
    private static volatile boolean nextPassed = true;

    private AliveDetector() {
    }

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    /** Setting of this stand-in: whether the next check passes. */
    public static void setNextResult(boolean passed) {
        nextPassed = passed;
    }

    public void startDetect(DetectedListener listener) {
        boolean passed = nextPassed;
        nextPassed = true;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPassed(passed, passed ? TOKEN_PREFIX + UUID.randomUUID() : null));
    }
}
