/*
 * Stand-in for SVGAPlayer (not available here): loads animations. Nothing is fetched or
 * parsed: decodeFromURL answers on the main thread with an empty SVGAVideoEntity.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, final ParseCompletion callback) {
        Log.i("SVGAParser", "not fetched: " + url);
        if (callback == null) {
            return;
        }
        main.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}
