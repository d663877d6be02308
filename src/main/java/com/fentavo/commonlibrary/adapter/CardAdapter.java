/*
 * Question/answer cards of a profile (R.layout.card_item), shown as a swipeable stack; the card
 * background alternates by ToMeBean.bg.
 */
package com.fentavo.commonlibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.ToMeBean;

import java.util.List;

/**
 * Binds each ToMeBean into a card row from the caller's layout: its question and answer texts,
 * plus one of two rounded backgrounds chosen by the bean's bg flag.
 */
public class CardAdapter extends BaseQuickAdapter<ToMeBean, BaseViewHolder> {

    public CardAdapter(int layoutResId, List<ToMeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToMeBean item) {
        holder.setText(R.id.tvCardQuestion, item.getQuestion());
        holder.setText(R.id.tvCardAnswer, item.getAnswer());
        // The background is set on every bind, so a recycled holder never keeps the previous
        // card's background.
        holder.setBackgroundResource(R.id.llCardRoot, item.isBg() ? R.drawable.bg_person_a888ff_r8 : R.drawable.bg_person_dcdeff_r8);
    }
}
