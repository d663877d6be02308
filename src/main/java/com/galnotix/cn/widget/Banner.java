/*
 * The mine tab's image banner: shows one image of the list at a time, moves on to the next every
 * few seconds, and reports a tap with the position shown. The list carries image URLs only, so
 * the link and pop-up arguments of a tap are empty.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long INTERVAL_MS = 3000;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private int position;
    private OnBannerClickListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % images.size());
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public interface OnBannerClickListener {
        void onBannerCLick(int position, String link, String popUp);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) {
                listener.onBannerCLick(position, "", "");
            }
        });
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setBannerData(List<String> urls) {
        handler.removeCallbacks(next);
        images.clear();
        images.addAll(urls);
        if (!images.isEmpty()) {
            show(0);
            if (images.size() > 1) {
                handler.postDelayed(next, INTERVAL_MS);
            }
        }
    }

    private void show(int index) {
        position = index;
        ImageLoader.loadImage(getContext(), images.get(index), imageView);
    }

    /** stops the carousel (the tab's view goes away) */
    public void onTimerDestroy() {
        handler.removeCallbacks(next);
    }
}
