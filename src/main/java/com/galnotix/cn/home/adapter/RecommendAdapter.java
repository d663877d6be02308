/*
 * Rows of a list of recommended users: head image, name, age and signature.
 */
package com.galnotix.cn.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

/**
 * Fills one row per RecomTalkForBean.ResultBean; the row layout comes from the caller and must
 * contain ivHead, tvName, tvAge and tvSign.
 */
public class RecommendAdapter extends BaseQuickAdapter<RecomTalkForBean.ResultBean, BaseViewHolder> {
    public RecommendAdapter(int layoutResId, List<RecomTalkForBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecomTalkForBean.ResultBean item) {
        // The gender is passed on as the bean gives it, unlike UserAdapter, which maps a numeric
        // sex to "MALE" or "FEMALE".
        ImageLoader.loadImageWithGender(getContext(), item.getGender(), item.getHeadImage(), holder.getView(R.id.ivHead));
        holder.setText(R.id.tvName, item.getNickName());
        // The age is shown with the 岁 suffix, so 23 becomes "23岁".
        holder.setText(R.id.tvAge, item.getAge() + "岁");
        holder.setText(R.id.tvSign, item.getSignature());
    }
}
