/*
 * Adapter whose rows all get the msg_white background on ll_itemRoot; the String items are cast
 * but their content is never shown.
 */
package com.galnotix.cn.msg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnotix.cn.R;

import java.util.List;

public class ItemBackgroundAdapter extends BaseQuickAdapter {


    public ItemBackgroundAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be Strings, or this cast throws.
        bindItem(baseViewHolder, (String) o);
    }

    protected void bindItem(BaseViewHolder holder, String item) {

        holder.setBackgroundResource(R.id.ll_itemRoot, R.drawable.msg_white);
    }


}
