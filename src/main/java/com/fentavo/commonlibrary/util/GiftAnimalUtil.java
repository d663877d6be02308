/*
 * Plays the "gift received/sent" effect over a screen: the gift's picture with "x<count>" grows in
 * at the centre of the activity's content, holds, then fades out and is removed. Several effects
 * may run at once; clear() removes them all at once (when the screen or the call ends).
 */
package com.fentavo.commonlibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class GiftAnimalUtil {
    private static final long GROW_MS = 400;
    private static final long HOLD_MS = 1600;
    private static final long FADE_MS = 400;
    private static final List<View> RUNNING = new ArrayList<>();

    private GiftAnimalUtil() {
    }

    public static void startAnimal(Activity activity, String imageUrl, String nums) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int size = DisplayUtil.dip2px(activity, 160);
        LinearLayout effect = new LinearLayout(activity);
        effect.setOrientation(LinearLayout.VERTICAL);
        effect.setGravity(Gravity.CENTER);
        effect.setClickable(false);

        ImageView giftImage = new ImageView(activity);
        giftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        effect.addView(giftImage, new LinearLayout.LayoutParams(size, size));
        ImageLoader.loadImage(activity, imageUrl, giftImage);

        TextView count = new TextView(activity);
        count.setText(TextUtils.isEmpty(nums) ? "" : "x" + nums);
        count.setTextColor(Color.parseColor("#FFF9233B"));
        count.setTextSize(28);
        count.getPaint().setFakeBoldText(true);
        count.setShadowLayer(4, 0, 2, Color.WHITE);
        effect.addView(count, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(effect, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RUNNING.add(effect);

        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(effect, View.SCALE_X, 0.3f, 1.15f, 1f),
                ObjectAnimator.ofFloat(effect, View.SCALE_Y, 0.3f, 1.15f, 1f),
                ObjectAnimator.ofFloat(effect, View.ALPHA, 0f, 1f));
        grow.setDuration(GROW_MS);
        ObjectAnimator fade = ObjectAnimator.ofFloat(effect, View.ALPHA, 1f, 0f);
        fade.setDuration(FADE_MS);
        fade.setStartDelay(HOLD_MS);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(grow, fade);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(effect);
            }
        });
        effect.setTag(all);
        all.start();
    }

    /** Stops and removes every effect still on screen. */
    public static void clear() {
        for (View effect : new ArrayList<>(RUNNING)) {
            Object animation = effect.getTag();
            if (animation instanceof Animator) {
                ((Animator) animation).cancel();
            }
            remove(effect);
        }
        RUNNING.clear();
    }

    private static void remove(View effect) {
        RUNNING.remove(effect);
        if (effect.getParent() instanceof ViewGroup) {
            ((ViewGroup) effect.getParent()).removeView(effect);
        }
    }
}
