/*
 * Rows of a tag's user list without greeting (缘分倾友 variant): head image, name, age and
 * signature, and a "聊天" entry (llYin) shown in this list.
 */
package com.galnotix.cn.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<HomeUserListBean.Result, BaseViewHolder> {
    public FriendListAdapter(int layoutResId, List<HomeUserListBean.Result> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeUserListBean.Result item) {
        holder.setText(R.id.tvName, item.getNickName());
        holder.setText(R.id.tvAge, item.getAge() + "岁");
        holder.setText(R.id.tvSign, item.getSign());
        holder.setVisible(R.id.llYin, true);
        ImageLoader.loadImageWithGender(getContext(), item.getSex() == 1 ? "MALE" : "FEMALE",
                item.getHeadImage(), (ImageView) holder.getView(R.id.ivHead));
    }
}
