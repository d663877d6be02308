/*
 * Base of the app's one-layout list adapters (a BaseQuickAdapter of items T). A subclass that
 * binds its rows through its own BaseViewHolder subclass makes it in createBaseViewHolder.
 */
package com.fentavo.commonlibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected CommonAdapter(int layoutResId) {
        super(layoutResId);
    }
}
