/*
 * Renders WalletInfoBean.SettingsBean price tiles. Each tile shows its amount and cash value, a
 * hot badge and a gift label, and its background is marked selected when its position equals
 * selectedPosition. setSelectedPosition changes that position and redraws every tile.
 */
package com.fentavo.interevent.charge.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.interevent.R2;

import java.util.List;

public class SettingsAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so the first tile is selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public SettingsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindSettingsItem(BaseViewHolder helper, WalletInfoBean.SettingsBean price) {
        // Any nonzero hot value shows the badge, and only 0 hides it.
        helper.setVisible(R2.id.chargeHotIcon, price.getHot() != 0);

        // The gift label appears when giving is nonzero or when isHasGiftBg is true. For example,
        // giving 0 with isHasGiftBg false hides it.
        helper.setVisible(R2.id.chargeNewFirstText, price.getGiving() != 0 || price.isHasGiftBg());

        // moneyDec is hidden on every bind, even though the line below still gives it text.
        helper.setGone(R2.id.moneyDec, true);
        // The money value goes after the yuan sign unchanged, so money 6 shows as ¥6.
        helper.setText(R2.id.moneyTotal, "¥" + price.getMoney());
        helper.setText(R2.id.moneyContent, price.getCash() + "");
        helper.setText(R2.id.moneyDec, price.getName() + "");
        // The gift label shows the item's name rather than the giving value.
        helper.setText(R2.id.chargeNewFirstText, price.getName() + "");
        RelativeLayout moneyBgRl = helper.getView(R2.id.moneyBgRl);
        // The selected flag on the background layout is the only visual sign of which tile is
        // chosen.
        moneyBgRl.setSelected(selectedPosition == helper.getAdapterPosition());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSettingsItem(helper, (WalletInfoBean.SettingsBean) item);
    }

}
