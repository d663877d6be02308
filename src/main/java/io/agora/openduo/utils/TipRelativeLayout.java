/*
 * Holder of an incoming-call card that slides in below the status bar (showTips), stays a few
 * seconds and then tells its AnimationEndCallback, which dismisses the card.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class TipRelativeLayout extends RelativeLayout {
    private static final long SLIDE_MS = 300;
    private static final long SHOW_MS = 5000;

    private int titleHeight;
    private AnimationEndCallback animationEnd;

    public TipRelativeLayout(Context context) {
        super(context);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** the height above the card (the status bar): the card sits below it */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        setPadding(getPaddingLeft(), titleHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setAnimationEnd(AnimationEndCallback animationEnd) {
        this.animationEnd = animationEnd;
    }

    public void showTips() {
        setVisibility(VISIBLE);
        TranslateAnimation slideIn = new TranslateAnimation(0, 0, -(titleHeight + getHeight()), 0);
        slideIn.setDuration(SLIDE_MS);
        startAnimation(slideIn);
        postDelayed(() -> {
            if (animationEnd != null) {
                animationEnd.onAnimationEnd();
            }
        }, SLIDE_MS + SHOW_MS);
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }
}
