/*
 * Shows a list of BalanceBean.MyThemeBean entries, one row per theme. Each row gets its icon,
 * number, name, description and button text. The adapter keeps the list it was built with so that
 * it can hide the divider under the last row.
 */
package com.fentavo.interevent.charge.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.interevent.R2;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;
    /**
     * The same list reference that is handed to the superclass. Its size is read on every bind to
     * work out whether a row is the last one.
     */
    private List<BalanceBean.MyThemeBean> themes;

    public ThemeAdapter(int layoutResId, List themes) {
        super(layoutResId, themes);
        this.themes = themes;
    }


    /**
     * Redraws every row after storing the value, because any row's binding may depend on it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * With 3 themes, positions 0 and 1 show balanceLine (1<3 and 2<3), while position 2 hides it
     * because 3<3 is false.
     */
    protected void bindThemeItem(BaseViewHolder helper, BalanceBean.MyThemeBean myThemeBean) {
        ImageLoader.loadImage(getContext(), myThemeBean.getIcon(), (ImageView) helper.getView(R2.id.balance_star_icon));
        helper.setText(R2.id.balanceStarTotal, myThemeBean.getNum() + "");
        helper.setText(R2.id.balanceStarContent, myThemeBean.getName() + "");
        helper.setText(R2.id.balanceStarDecs, myThemeBean.getDesc() + "");
        // getBtnTxt + "" prints a null value as the word null instead of failing.
        helper.setText(R2.id.tv_cash, myThemeBean.getBtnTxt() + "");
        // the divider is hidden on the last item
        helper.setVisible(R2.id.balanceLine, helper.getAdapterPosition() + 1 < themes.size());

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if an item is not a MyThemeBean.
        bindThemeItem(helper, (BalanceBean.MyThemeBean) item);
    }

}
