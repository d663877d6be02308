/*
 * Binds balance entries to list rows with icon, count, name, description and button label, and
 * draws a divider under every row except the last.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class ThemeBalanceAdapter extends BaseQuickAdapter<BalanceBean.MyThemeBean, BaseViewHolder> {
    private int selectedPosition=-1;
    /**
     * Same list object the adapter was built with; the divider check reads its size, so callers
     * need to keep passing this list to setNewInstance, as BalanceActivity does.
     */
    private List <BalanceBean.MyThemeBean> themes;
    @Override
    protected void convert(BaseViewHolder vh, BalanceBean.MyThemeBean o) {
        convertTheme(vh, o);
    }


    public ThemeBalanceAdapter(int layoutResId, List<BalanceBean.MyThemeBean> data) {
        super(layoutResId, data);
        themes=data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    protected void convertTheme(BaseViewHolder vh, BalanceBean.MyThemeBean item) {
        ImageView imageView = vh.getView(R.id.balance_star_icon);
        ImageLoader.loadImage(getContext(), item.getIcon(), imageView);
        vh.setText(R.id.balanceStarTotal, "" + item.getNum());
        vh.setText(R.id.balanceStarContent, "" + item.getName());
        vh.setText(R.id.balanceStarDecs, "" + item.getDesc());
        vh.setText(R.id.tv_cash, "" + item.getBtnTxt());
        // A zero count hides the row's amount block.
        vh.setGone(R.id.balanceStarLL, item.getNum() == 0);
        // With three items, position 2 gives 2 + 1 >= 3, so only the last row's divider is hidden.
        vh.setGone(R.id.balanceLine, vh.getAdapterPosition() + 1 >= themes.size());
    }
}
