/*
 * Rows of the story visibility choices. The checked row is the one whose id was set with
 * setPosition (the preselected choice) or, after a tap, the row at the index set with
 * setCurrentPosition; setPosition(-1) clears the first.
 */
package com.galnotix.cn.story.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.galnotix.cn.R;

import java.util.List;

public class PermissionSettingAdapter extends BaseQuickAdapter<PermissionStoryBean, BaseViewHolder> {
    /** id of the preselected choice, -1 = none */
    private int position = -1;
    /** index of the tapped row, -1 = none */
    private int currentPosition = -1;

    public PermissionSettingAdapter(int layoutResId, List<PermissionStoryBean> data) {
        super(layoutResId, data);
    }

    public void setPosition(int id) {
        this.position = id;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int index) {
        this.currentPosition = index;
        notifyDataSetChanged();
    }

    public boolean isChecked(int index) {
        return index == currentPosition || getData().get(index).getId() == position;
    }

    @Override
    protected void convert(BaseViewHolder holder, PermissionStoryBean item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setGone(R.id.ivCheck, !isChecked(getItemPosition(item)));
    }
}
