/*
 * List adapter for permission options. Each permission_item row shows the item's title, and the
 * row whose id equals selectedId is shown in the highlight color; the popup changes selectedId to
 * move the highlight.
 */
package com.galnotix.cn.util.permission;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.galnotix.cn.R;

import java.util.List;

public class PermissionStoryAdapter extends BaseQuickAdapter<PermissionStoryBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so an item with id 0 is highlighted before any choice is made; callers pass -1
     * to clear it.
     */
    private int selectedId = 0;

    @Override
    protected void convert(BaseViewHolder helper, PermissionStoryBean item) {
        convertItem(helper, item);
    }

    public PermissionStoryAdapter(Context context, List<PermissionStoryBean> datas) {
        super(R.layout.permission_item, datas);
        this.context = context;
    }

    /**
     * Rebinds every row so the old highlight is repainted along with the new one.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    protected void convertItem(BaseViewHolder helper, PermissionStoryBean item) {
        helper.setText(R.id.btnHome, item.getTitle() + "");
        if (selectedId == item.getId()) {
            helper.setTextColor(R.id.btnHome,context.getResources().getColor(R.color.color_F6006D));
        } else {
            helper.setTextColor(R.id.btnHome,context.getResources().getColor(R.color.grey));
        }
    }
}
