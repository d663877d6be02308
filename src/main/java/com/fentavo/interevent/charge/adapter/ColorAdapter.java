/*
 * Shows a list of BalanceBean.MyColorBean entries. convert receives each untyped item and casts
 * it, and bindColorItem then loads the item's icon and writes its name, number and description
 * into the row.
 */
package com.fentavo.interevent.charge.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.interevent.R2;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter {

    /**
     * Starts at -1, which matches no adapter position. setSelectedPosition stores a new value and
     * then redraws every row.
     */
    private int selectedPosition = -1;

    public ColorAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindColorItem(BaseViewHolder helper, BalanceBean.MyColorBean myColorBean) {
        ImageLoader.loadImage(getContext(), myColorBean.getIcon(), (ImageView) helper.getView(R2.id.balance_money_icon));
        // Appending an empty string turns any value into text, so a null name shows up as the word
        // null instead of failing.
        helper.setText(R2.id.balanceMoneyTitle, myColorBean.getName() + "");
        helper.setText(R2.id.balanceMoneyTotal, myColorBean.getNum() + "");
        helper.setText(R2.id.balanceStarDecs, myColorBean.getDesc() + "");


    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the list holds anything other than MyColorBean.
        bindColorItem(helper, (BalanceBean.MyColorBean) item);
    }

}
