/*
 * Lists JobBean items and marks the one whose id equals selectedId with a grey background and a
 * checked icon; all other rows get white and an unchecked icon.
 */
package com.galnotix.cn.setting.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.JobBean;
import com.galnotix.cn.R;

import java.util.List;

public class JobAdapter extends BaseQuickAdapter {

    /**
     * -1 means no row is highlighted, as long as no job has that id.
     */
    private int selectedId = -1;

    public JobAdapter(int layoutResId,List data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JobBean) item);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, JobBean item) {
        holder.setText(R.id.tvTitley, "" + item.getName());
        if(selectedId==item.getId()){
            holder.itemView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            holder.setImageResource(R.id.ivSelected,R.mipmap.checked);
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.setImageResource(R.id.ivSelected,R.mipmap.un_check);
        }
    }

}
