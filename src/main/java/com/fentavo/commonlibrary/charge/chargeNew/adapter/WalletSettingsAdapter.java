/*
 * Renders top-up options as tiles showing the price with a yuan sign, the cash value, optional hot
 * and gift badges, and a selected background on the tile at selectedPosition.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.WalletInfoBean;

import java.util.List;

public class WalletSettingsAdapter extends BaseQuickAdapter<WalletInfoBean.SettingsBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first tile is highlighted until another is chosen.
     */
    private int selectedPosition=0;
    @Override
    protected void convert(BaseViewHolder vh, WalletInfoBean.SettingsBean o) {
        convertSettings(vh, o);
    }


    public WalletSettingsAdapter(int layoutResId, List<WalletInfoBean.SettingsBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    protected void convertSettings(BaseViewHolder vh, WalletInfoBean.SettingsBean item) {
        vh.setVisible(R.id.chargeHotIcon, item.getHot() != 0);
        // The badge shows when giving is non-zero or the item has a gift background, and it
        // carries the item name.
        vh.setVisible(R.id.chargeNewFirstText, item.getGiving() != 0 || item.isHasGiftBg());
        // moneyDec is always hidden here, though its text is still set below.
        vh.setGone(R.id.moneyDec,true);
        vh.setText(R.id.moneyTotal, "¥" + item.getMoney());
        vh.setText(R.id.moneyContent, "" + item.getCash());
        vh.setText(R.id.moneyDec, "" + item.getName());
        vh.setText(R.id.chargeNewFirstText, "" + item.getName());
        RelativeLayout layout = vh.getView(R.id.moneyBgRl);
        layout.setSelected(selectedPosition == vh.getAdapterPosition());

    }
}
