/*
 * The profile page's interview cards: CardAdapter that also tells its listener which card lies on
 * top of the stack (the last item), by the card's index, whenever the stack is laid out again.
 */
package com.fentavo.commonlibrary.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ToMeBean;

import java.util.List;

public class InterviewCardAdapter extends CardAdapter {
    private OnCardListener onCardListener;

    public interface OnCardListener {
        void onCardSelected(int position);

        void onRelease(boolean isRelease);
    }

    public InterviewCardAdapter(int layoutResId, List<ToMeBean> data) {
        super(layoutResId, data);
    }

    public void setOnCardListener(OnCardListener listener) {
        this.onCardListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ToMeBean item) {
        super.convert(holder, item);
        if (onCardListener != null && getItemPosition(item) == getData().size() - 1) {
            onCardListener.onCardSelected(item.getIndex());
        }
    }
}
