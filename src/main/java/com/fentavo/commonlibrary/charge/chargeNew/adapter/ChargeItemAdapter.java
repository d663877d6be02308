/*
 * Shows payment choices with a title, an icon resource and a checked or unchecked mark; only the
 * row at selectedPosition carries the checked mark.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.charge.chargeNew.bean.ChargeItem;

import java.util.List;

public class ChargeItemAdapter extends BaseQuickAdapter<ChargeItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as checked before any tap; it is public so callers can
     * read the current choice.
     */
    public int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder vh, ChargeItem o) {
        convertItem(vh, o);
    }

    public ChargeItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws all rows so the old mark clears and the new one appears.
        notifyDataSetChanged();
    }

    protected void convertItem(BaseViewHolder vh, ChargeItem item) {
        vh.setText(R.id.tvTitle, "" + item.getTitle());
        vh.setImageResource(R.id.changeNewIcon, item.getIconRes());
        vh.setImageResource(R.id.ivSelected, selectedPosition == vh.getAdapterPosition() ? R.drawable.checked : R.drawable.un_check);
    }
}
