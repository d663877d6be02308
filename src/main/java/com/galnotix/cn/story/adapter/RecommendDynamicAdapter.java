/*
 * Rows of the recommended-dynamics list: the shared dynamic row (text collapsed to six lines), the
 * level shown or hidden by the theme's level style, and taps on "展开" and on a picture handed to
 * the page's ContentListener.
 */
package com.galnotix.cn.story.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.galnotix.cn.R;

import java.util.ArrayList;

public class RecommendDynamicAdapter extends BaseQuickAdapter<RecDynamicBean.ResultBean, BaseViewHolder> {
    public interface ContentListener {
        void onExpand(int position);

        /** id: the tapped picture's URL; name: the author's name; imglist: all the row's pictures */
        void onImageClick(String id, String name, int position, ArrayList<String> imglist);
    }

    private boolean levelStyle;
    private ContentListener contentListener;

    public RecommendDynamicAdapter() {
        super(R.layout.item_recommend_dynamic);
    }

    public void setLevelStyle(boolean levelStyle) {
        this.levelStyle = levelStyle;
        notifyDataSetChanged();
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecDynamicBean.ResultBean item) {
        FocusDynamicAdapter.bindRow(this, holder, item, 6, levelStyle);
        holder.getView(R.id.tvExpand).setOnClickListener(v -> {
            if (contentListener != null) {
                contentListener.onExpand(holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        for (int i = 0; i < FocusDynamicAdapter.IMAGE_IDS.length; i++) {
            final int index = i;
            holder.getView(FocusDynamicAdapter.IMAGE_IDS[i]).setOnClickListener(v -> {
                if (contentListener != null && item.getImages() != null) {
                    ArrayList<String> images = new ArrayList<>(item.getImages());
                    contentListener.onImageClick(images.get(index), item.getNickName(), index, images);
                }
            });
        }
    }
}
