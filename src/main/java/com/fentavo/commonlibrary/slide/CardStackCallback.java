/*
 * ItemTouchHelper callback of a card stack laid out by OverLayCardLayoutManager: cards are swiped
 * left or right, never dragged. While the top card moves, the cards beneath grow and rise a step
 * in proportion to how far it has gone; the subclasses hand the swipe and that ratio to their
 * listeners.
 */
package com.fentavo.commonlibrary.slide;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

abstract class CardStackCallback extends ItemTouchHelper.SimpleCallback {

    CardStackCallback() {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    /** A card left the stack: its adapter position and the ItemTouchHelper direction. */
    abstract void swiped(int adapterPosition, int direction);

    /** The top card moves; ratio runs from 0 to 1 as it nears the swipe threshold. */
    abstract void swiping(RecyclerView.ViewHolder viewHolder, float ratio);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        swiped(viewHolder.getAdapterPosition(), direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = Math.min(1f, Math.abs(dX) / Math.max(1f, threshold));
        if (recyclerView.getLayoutManager() instanceof OverLayCardLayoutManager) {
            int transYGap = ((OverLayCardLayoutManager) recyclerView.getLayoutManager()).transYGap;
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = recyclerView.getChildAt(i);
                int depth = childCount - i - 1;
                int level = Math.min(depth, OverLayCardLayoutManager.MAX_SHOW_COUNT - 2);
                float rise = depth > level ? 0f : ratio;
                float scale = 1f - OverLayCardLayoutManager.SCALE_GAP * (level - rise);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationY(transYGap * (level - rise));
            }
        }
        swiping(viewHolder, ratio);
    }
}
