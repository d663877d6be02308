/*
 * List adapter for report reasons that highlights at most one row. The selected position gets a
 * grey background and a checked icon; every other row is white with an unchecked icon.
 */
package com.fentavo.commonlibrary.dialog;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.ReportBean;

import java.util.List;

/**
 * 举报类型列表适配器
 */
public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectedPosition = -1; // 初始化为-1表示无选中项

    public ReportAdapter(int layoutResId, @Nullable List<ReportBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportBean reportBean) {
        convertItem(holder, reportBean);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row so the previously selected one is reset as well. For example, moving
        // from 1 to 3 repaints row 1 white and row 3 grey.
        notifyDataSetChanged();
    }
    protected void convertItem(BaseViewHolder helper, ReportBean item) {
        // Appending "" shows the text "null" when content is missing.
        helper.setText(R.id.tvTitle, item.getContent() + "");

        if (selectedPosition == helper.getAdapterPosition()) {
            // 设置选中项的背景颜色和图片
            helper.itemView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            helper.setImageResource(R.id.ivSelected, R.mipmap.checked);
        } else {
            // 设置非选中项的背景颜色和图片
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.setImageResource(R.id.ivSelected, R.mipmap.un_check);
        }
    }
}
