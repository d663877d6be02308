/*
 * Binds income entries to list rows with icon, name, count and description, hiding a row's amount
 * block when its count is zero; setSelectedPosition stores a position and redraws every row.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class ColorBalanceAdapter extends BaseQuickAdapter<BalanceBean.MyColorBean, BaseViewHolder> {
    /**
     * -1 means no row chosen.
     */
    private int selectedPosition=-1;

    @Override
    protected void convert(BaseViewHolder vh, BalanceBean.MyColorBean o) {
        convertColor(vh, o);
    }


    public ColorBalanceAdapter(int layoutResId, List<BalanceBean.MyColorBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    protected void convertColor(BaseViewHolder vh, BalanceBean.MyColorBean item) {
        ImageView imageView = vh.getView(R.id.balance_money_icon);
        ImageLoader.loadImage(getContext(), item.getIcon(), imageView);
        // The empty-string prefix turns each value into text, so a null name shows as "null" and a
        // numeric count is not taken as a resource id.
        vh.setText(R.id.balanceMoneyTitle, "" + item.getName());
        vh.setText(R.id.balanceMoneyTotal, "" + item.getNum());
        vh.setText(R.id.balanceStarDecs, "" + item.getDesc());
        vh.setGone(R.id.balanceMoneyLL, item.getNum() == 0);

    }
}
