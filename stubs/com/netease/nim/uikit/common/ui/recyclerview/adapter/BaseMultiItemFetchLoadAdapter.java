/*
 * Stand-in for the NIM UIKit (not available here): a RecyclerView adapter over a list of items of
 * several kinds; the subclass maps each item to its kind of view.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
