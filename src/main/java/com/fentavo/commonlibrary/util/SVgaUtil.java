/*
 * Plays a gift's full-screen animation from its URL over the current screen, one at a time. The
 * SVGA player library is not part of this build, so the animation is shown through Glide, which
 * plays animated GIF/WebP and shows still pictures; content Glide cannot decode (an .svga file)
 * ends the effect at once. The effect ends on a tap or after PLAY_MS.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class SVgaUtil {
    private static final long PLAY_MS = 4000;
    private static final SVgaUtil INSTANCE = new SVgaUtil();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageView playing;

    private SVgaUtil() {
    }

    public static SVgaUtil getInstance() {
        return INSTANCE;
    }

    /** Replaces an animation still playing with the one at url. */
    public void startAnimal(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        stop();
        final ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> stop());
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playing = view;
        Glide.with(activity).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                main.post(() -> {
                    if (playing == view) {
                        stop();
                    }
                });
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);
        main.postDelayed(() -> {
            if (playing == view) {
                stop();
            }
        }, PLAY_MS);
    }

    /** Removes the animation on screen, if any. */
    public void stop() {
        ImageView view = playing;
        playing = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            view.setVisibility(View.GONE);
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
