/*
 * Amount cells of a wallet pay page: price, rainbow amount and a help mark; the selected cell
 * gets the selected background, -1 selects none.
 */
package com.fentavo.commonlibrary.charge.pay;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.WalletInfoBean;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<WalletInfoBean.SettingsBean, BaseViewHolder> {
    /**
     * This is the adapter position of the highlighted cell. It starts at -1 so that no cell is
     * highlighted until one is chosen.
     */
    private int selectedPosition = -1;

    public PayAdapter(int layoutResId, List<WalletInfoBean.SettingsBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole list is redrawn because the old and the new cell both change background and
        // the previous position is not kept.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletInfoBean.SettingsBean item) {
        // The price string is shown as it is after "¥", so money "30" becomes "¥30"; a null money
        // would show as "¥null".
        holder.setText(R.id.moneyTotal, "¥" + item.getMoney());
        holder.setText(R.id.moneyContent, item.getCash() + "彩虹");
        // This compares the holder's adapter position, so setSelectedPosition must be given
        // adapter positions too. The selected cell gets shape_banance_selected, and every other
        // cell is reset to shape_banance_nornal because the views are recycled.
        holder.getView(R.id.moneyBgRl).setBackgroundResource(holder.getAdapterPosition() == selectedPosition
                ? R.drawable.shape_banance_selected : R.drawable.shape_banance_nornal);
    }
}
