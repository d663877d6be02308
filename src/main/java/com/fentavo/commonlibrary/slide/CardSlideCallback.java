/*
 * Swipe callback of a card stack (OverLayCardLayoutManager) that reports to an OnSlideListener:
 * onSwiped once a card is slid away, onSliding while it moves.
 */
package com.fentavo.commonlibrary.slide;

import androidx.recyclerview.widget.RecyclerView;

public class CardSlideCallback extends CardStackCallback {
    private OnSlideListener onSlideListener;

    public interface OnSlideListener {
        void onSwiped(int position, int direction);

        void onSliding(RecyclerView.ViewHolder viewHolder, float ratio);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    @Override
    void swiped(int position, int direction) {
        if (onSlideListener != null) {
            onSlideListener.onSwiped(position, direction);
        }
    }

    @Override
    void swiping(RecyclerView.ViewHolder viewHolder, float ratio) {
        if (onSlideListener != null) {
            onSlideListener.onSliding(viewHolder, ratio);
        }
    }
}
