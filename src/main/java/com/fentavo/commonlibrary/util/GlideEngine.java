/*
 * PictureSelector's image loader backed by Glide: album grid and folder covers as centre-cropped
 * thumbnails, the preview full size. Tall pictures (at least three times as high as wide) are
 * previewed in the selector's long-image view, which can scroll them at full resolution.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Hands PictureSelector one shared instance that loads its pictures with Glide, decoding the
 * preview as a Bitmap so the picture's own size picks which view shows it.
 */
public final class GlideEngine implements ImageEngine {
    /**
     * Pixel size Glide is asked to decode both grid cells and folder covers at, so 200×200
     * whatever the source size.
     */
    private static final int THUMB_SIZE = 200;
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, the
     * locked one stops two first callers from each building one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // A CustomTarget receives the decoded Bitmap itself rather than a view, so the code below
        // can choose between the two views.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the loading indicator is hidden; neither view is changed.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Example: 400×1200 gives 1200 >= 1200, tall; 400×1199 is not.
                boolean tall = bitmap.getHeight() >= bitmap.getWidth() * 3;
                // Without a long-image view a tall picture falls through to the plain ImageView.
                if (tall && longImageView != null) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // The cached bitmap is shown with a fixed starting state, whatever was shown
                    // before.
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new android.graphics.PointF(0, 0), 0));
                } else {
                    // Hides a long view left visible by an earlier tall picture when these views
                    // are reused.
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            }

            // Left empty, so the views keep the bitmap when Glide clears this target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the 8 px corners are cut on the cropped
        // square.
        Glide.with(context).asBitmap().load(url).override(THUMB_SIZE, THUMB_SIZE)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).override(THUMB_SIZE, THUMB_SIZE).centerCrop().into(imageView);
    }
}
