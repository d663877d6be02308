/*
 * Stand-in for mcxtzhang's swipe-card layout (ZLayoutManager; not available here): lays the
 * adapter's last items out as a centred stack of cards, the last item on top and each card
 * beneath a step smaller and lower (a_2's settings). The deepest card lies under the one above
 * it so it shows as the top card is swiped away.
 */
package com.mcxtzhang.layoutmanager.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count < 1) {
            return;
        }
        int bottom = Math.max(0, count - a_2.maxShowCount);
        for (int position = bottom; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            int level = Math.min(count - position - 1, Math.max(0, a_2.maxShowCount - 2));
            float scale = 1f - a_2.scaleGap * level;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(a_2.transYGap * level);
        }
    }
}
