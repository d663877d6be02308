/*
 * Stand-in for SVGAPlayer (not available here): a view that plays an SVGAVideoEntity. The
 * entities here have no frames, so playback shows nothing: with setLoops(n > 0) it runs its n
 * empty loops on the next main-thread turn (onRepeat between loops, then onFinished, clearing
 * the view when clearsAfterStop); with loops 0 (endless) it runs until stopAnimation, which
 * ends a running playback the same way.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable finishRun = () -> endPlayback(true);

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many times to play; 0 = until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clear) {
        clearsAfterStop = clear;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem == null || animating) {
            return;
        }
        animating = true;
        if (loops > 0) {
            main.post(finishRun);
        }
    }

    public void stopAnimation() {
        main.removeCallbacks(finishRun);
        endPlayback(false);
    }

    /** Ends a running playback; completed = all loops ran (each empty), so repeats are told. */
    private void endPlayback(boolean completed) {
        if (!animating) {
            return;
        }
        if (completed && callback != null) {
            for (int i = 1; i < loops; i++) {
                callback.onRepeat();
            }
        }
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
