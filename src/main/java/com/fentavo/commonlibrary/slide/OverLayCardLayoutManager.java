/*
 * Lays a RecyclerView's items out as a stack of cards: the adapter's last items are centred one
 * on another, the last item on top, and each card beneath is drawn a step smaller and lower. The
 * step follows the density of the Context it is built with; the swipe callbacks of this package
 * read it to raise the cards beneath while the top card moves.
 */
package com.fentavo.commonlibrary.slide;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    /** Cards laid out at once. */
    static final int MAX_SHOW_COUNT = 4;
    /** How much smaller each card beneath is. */
    static final float SCALE_GAP = 0.05f;
    /** How much lower each card beneath is, in pixels. */
    final int transYGap;

    public OverLayCardLayoutManager(Context context) {
        transYGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        for (int position = Math.max(0, count - MAX_SHOW_COUNT); position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            // The deepest card lies level with the one above it, so it shows as the top one goes.
            int level = Math.min(count - position - 1, MAX_SHOW_COUNT - 2);
            view.setScaleX(1f - SCALE_GAP * level);
            view.setScaleY(1f - SCALE_GAP * level);
            view.setTranslationY(transYGap * level);
        }
    }
}
