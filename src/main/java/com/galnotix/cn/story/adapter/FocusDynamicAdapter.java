/*
 * Rows of the followed-dynamics list: author (head image, name, age, level), time, text (collapsed
 * to two lines, "展开" asks the page to expand it), pictures, like count and the talk, gift, report
 * buttons. bindRow is the row binding the recommended list shares.
 */
package com.galnotix.cn.story.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

public class FocusDynamicAdapter extends BaseQuickAdapter<RecDynamicBean.ResultBean, BaseViewHolder> {
    /** picture views of a row, in order */
    static final int[] IMAGE_IDS = {R.id.ivImage1, R.id.ivImage2, R.id.ivImage3};
    /** about this many characters fill one line of the row's text */
    private static final int CHARS_PER_LINE = 18;

    public interface ExpandListener {
        void onExpand(int position);
    }

    private ExpandListener expandListener;

    public FocusDynamicAdapter(int layoutResId, List<RecDynamicBean.ResultBean> data) {
        super(layoutResId, data);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecDynamicBean.ResultBean item) {
        bindRow(this, holder, item, 2, true);
        holder.getView(R.id.tvExpand).setOnClickListener(v -> {
            if (expandListener != null) {
                expandListener.onExpand(holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    /** the row as both lists show it; collapsedLines is the text's height when not expanded */
    static void bindRow(BaseQuickAdapter<?, ?> adapter, BaseViewHolder holder, RecDynamicBean.ResultBean item,
                        int collapsedLines, boolean showLevel) {
        ImageLoader.loadImageWithGender(adapter.getContext(), item.getGender(), item.getHeadImage(),
                holder.getView(R.id.ivHead));
        holder.setText(R.id.tvName, item.getNickName());
        holder.setText(R.id.tvAge, item.getAge() + "岁");
        holder.setText(R.id.tvLevel, "Lv" + item.getLevel());
        holder.setGone(R.id.tvLevel, !showLevel);
        holder.setText(R.id.tvTime, item.getTime());
        String content = item.getContent() == null ? "" : item.getContent();
        TextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(content);
        holder.setGone(R.id.tvContent, content.isEmpty());
        boolean long_ = content.length() > collapsedLines * CHARS_PER_LINE;
        holder.setGone(R.id.tvExpand, !long_);
        if (item.isShowContent()) {
            tvContent.setEllipsize(null);
            tvContent.setSingleLine(false);
            holder.setText(R.id.tvExpand, "收起");
        } else {
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setMaxLines(collapsedLines);
            holder.setText(R.id.tvExpand, "展开");
        }
        List<String> images = item.getImages();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView iv = holder.getView(IMAGE_IDS[i]);
            if (images != null && i < images.size()) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(adapter.getContext(), images.get(i), iv);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        holder.setGone(R.id.llImages, images == null || images.isEmpty());
        holder.setImageResource(R.id.ivLike, item.isLiked() ? R.mipmap.userdetail_like_click : R.mipmap.userdetail_like_icon);
        holder.setText(R.id.tvLike, "" + item.getLike());
    }
}
