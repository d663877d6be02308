/*
 * Loads pictures into ImageViews with Glide: plain URL or resource loads, circle-cropped
 * resources, rounded-corner URLs, and avatars that fall back to the man or woman default
 * picture. A load for an Activity that is finishing or destroyed is skipped.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.GenderEnum;

public final class ImageLoader {
    private ImageLoader() {
    }

    /** Picture at url (or any model Glide takes as a string: file path, content uri). */
    public static void loadImage(Context context, String url, ImageView view) {
        RequestManager glide = glide(context);
        if (glide != null && view != null) {
            glide.load(url).into(view);
        }
    }

    /** Drawable or mipmap resource. */
    public static void loadImage(Context context, int resId, ImageView view) {
        RequestManager glide = glide(context);
        if (glide != null && view != null) {
            glide.load(resId).into(view);
        }
    }

    /** Resource cropped to a circle. */
    public static void loadIdCircle(Context context, int resId, ImageView view) {
        RequestManager glide = glide(context);
        if (glide != null && view != null) {
            glide.load(resId).apply(RequestOptions.circleCropTransform()).into(view);
        }
    }

    /**
     * Picture at url with the default avatar of the gender as placeholder and on failure: the
     * man's when gender is GenderEnum.MALE's name, the woman's otherwise.
     */
    public static void loadImageWithGender(Context context, String gender, String url, ImageView view) {
        RequestManager glide = glide(context);
        if (glide != null && view != null) {
            int avatar = GenderEnum.MALE.toString().equals(gender)
                    ? R.drawable.default_man_avatar : R.drawable.default_woman_avatar;
            glide.load(url).apply(new RequestOptions().placeholder(avatar).error(avatar)).into(view);
        }
    }

    /** Picture at url, centre-cropped with corners rounded by radiusDp. */
    public static void loadUrlRadiusCircle(Context context, String url, ImageView view, int radiusDp) {
        loadRounded(context, url, view, radiusDp, 0);
    }

    /** Like loadUrlRadiusCircle, with the man's default avatar as placeholder and on failure. */
    public static void loadUrlRadiusCircleMan(Context context, String url, ImageView view, int radiusDp) {
        loadRounded(context, url, view, radiusDp, R.drawable.default_man_avatar);
    }

    /** Like loadUrlRadiusCircle, with the woman's default avatar as placeholder and on failure. */
    public static void loadUrlRadiusCircleWoman(Context context, String url, ImageView view, int radiusDp) {
        loadRounded(context, url, view, radiusDp, R.drawable.default_woman_avatar);
    }

    @SuppressWarnings("unchecked")  // Glide's transform(Transformation<Bitmap>...)
    private static void loadRounded(Context context, String url, ImageView view, int radiusDp, int fallback) {
        RequestManager glide = glide(context);
        if (glide == null || view == null) {
            return;
        }
        int radiusPx = Math.max(1, DisplayUtil.dip2px(view.getContext(), radiusDp));
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx));
        if (fallback != 0) {
            options = options.placeholder(fallback).error(fallback);
        }
        glide.load(url).apply(options).into(view);
    }

    /** Glide for context (the app when null); null when its Activity is finishing or destroyed. */
    private static RequestManager glide(Context context) {
        if (context == null) {
            context = BaseApp.getInstance();
        }
        if (context == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
