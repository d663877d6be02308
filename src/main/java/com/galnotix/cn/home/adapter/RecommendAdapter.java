/*
 * Rows of a recommended-users list ("为你推荐"): avatar, name, age/city and signature.
 */
package com.galnotix.cn.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecomTalkForBean.ResultBean, BaseViewHolder> {
    public RecommendAdapter(int layoutResId, List<RecomTalkForBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecomTalkForBean.ResultBean item) {
        holder.setText(R.id.tvUserName, item.getNickName());
        holder.setText(R.id.tvUserInfo, item.getAge() + "岁 · " + (item.getCity() == null ? "" : item.getCity()));
        holder.setText(R.id.tvUserSign, item.getSign());
        ImageLoader.loadImage(getContext(), item.getHeadImage(), (ImageView) holder.getView(R.id.ivUserAvatar));
    }
}
