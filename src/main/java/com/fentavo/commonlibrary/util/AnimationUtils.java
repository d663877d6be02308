/*
 * Ready-made view animations.
 */
package com.fentavo.commonlibrary.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public final class AnimationUtils {
    private AnimationUtils() {
    }

    /**
     * A small left-right wobble about the view's centre lasting one second, repeated repeatCount
     * more times (-1, Animation.INFINITE: forever).
     */
    public static Animation shakeAnimation(int repeatCount) {
        RotateAnimation shake = new RotateAnimation(-12f, 12f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(1000);
        shake.setRepeatCount(repeatCount);
        shake.setStartOffset(200);
        return shake;
    }
}
