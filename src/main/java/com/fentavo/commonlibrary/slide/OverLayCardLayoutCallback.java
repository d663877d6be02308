/*
 * Swipe callback of a card stack (OverLayCardLayoutManager) that reports to an OnSwipeListener:
 * onSwiped once a card is swiped away, onSwiping while it moves.
 */
package com.fentavo.commonlibrary.slide;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutCallback extends CardStackCallback {
    private OnSwipeListener onSwipeListener;

    public interface OnSwipeListener {
        void onSwiped(int adapterPosition, int direction);

        void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    void swiped(int adapterPosition, int direction) {
        if (onSwipeListener != null) {
            onSwipeListener.onSwiped(adapterPosition, direction);
        }
    }

    @Override
    void swiping(RecyclerView.ViewHolder viewHolder, float ratio) {
        if (onSwipeListener != null) {
            onSwipeListener.onSwiping(viewHolder, ratio);
        }
    }
}
