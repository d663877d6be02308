/*
 * Stand-in for mcxtzhang's swipe-card layout (ZLayoutManager; not available here), under the
 * obfuscated name the app calls: the ItemTouchHelper callback of the card stack. Only the top
 * card can be swiped, in any direction; while it moves the cards beneath grow and rise a step,
 * and once it is swiped away its item goes from the end of the list to the front, so the stack
 * loops. The list is the adapter's own list.
 */
package com.mcxtzhang.layoutmanager.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class b_2<T> extends ItemTouchHelper.SimpleCallback {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final List<T> items;

    public b_2(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, List<T> items) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        int last = a == null ? -1 : a.getItemCount() - 1;
        return viewHolder.getLayoutPosition() == last ? super.getSwipeDirs(rv, viewHolder) : 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }
        T item = items.remove(position);
        items.add(0, item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, rv, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float distance = (float) Math.sqrt(dX * dX + dY * dY);
        float fraction = Math.min(1f, distance / Math.max(1f, recyclerView.getWidth() * 0.5f));
        int childCount = rv.getChildCount();
        int deepest = Math.max(0, a_2.maxShowCount - 2);
        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            int level = childCount - i - 1;
            if (level == 0 || level > deepest) {
                continue;
            }
            float scale = 1f - a_2.scaleGap * level + fraction * a_2.scaleGap;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(a_2.transYGap * level - fraction * a_2.transYGap);
        }
    }
}
