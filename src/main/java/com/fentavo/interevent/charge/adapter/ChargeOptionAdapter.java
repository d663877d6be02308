/*
 * Lists PayTypeItem payment options, each with a title, an icon and a check mark. The check mark
 * is filled only on the row whose adapter position equals selectedPosition.
 */
package com.fentavo.interevent.charge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.interevent.R2;
import com.fentavo.interevent.bean.PayTypeItem;

import java.util.List;

public class ChargeOptionAdapter extends BaseQuickAdapter {
    /**
     * Public and starting at 0, so the first option is checked before anyone calls
     * setSelectedPosition.
     */
    public int selectedPosition = 0;

    public ChargeOptionAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full redraw is needed because both the previously checked row and the newly checked
        // row must rebind.
        notifyDataSetChanged();
    }

    protected void bindOptionItem(BaseViewHolder helper, PayTypeItem payType) {
        helper.setText(R2.id.tvTitle, payType.getTitle() + "");
        helper.setImageResource(R2.id.changeNewIcon, payType.getIconRes());

        // Each row compares its own adapter position with selectedPosition. For example, with
        // selectedPosition 2 only the third row gets the checked drawable and all other rows get
        // un_check.
        helper.setImageResource(R2.id.ivSelected, selectedPosition == helper.getAdapterPosition() ? R2.drawable.checked : R2.drawable.un_check);


    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if an item is not a PayTypeItem.
        bindOptionItem(helper, (PayTypeItem) item);
    }

}
