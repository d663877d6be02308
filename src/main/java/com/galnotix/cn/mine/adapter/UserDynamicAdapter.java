/*
 * Rows of a user's dynamics: text (folded to 6 lines, "展开"/"收起" toggles it through the content
 * listener), the first picture, the like mark with its count, and the chat and report buttons
 * (hidden on one's own dynamics).
 * Implements LoadMoreModule so the list can page.
 */
package com.galnotix.cn.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

/**
 * convert binds each row. LoadMoreModule switches on the adapter library's load-more support for
 * paging.
 */
public class UserDynamicAdapter extends BaseQuickAdapter<UseDynamicBean.ResultBean, BaseViewHolder>
        implements LoadMoreModule {
    private final Context context;
    /**
     * userId is the id of the user whose dynamics are listed. It is compared with the signed-in
     * account to tell whether the list is one's own.
     */
    private final int userId;
    /**
     * The listener is optional; while it is null, a tap on expand does nothing.
     */
    private OnItemContentClickListener contentClickListener;

    public interface OnItemContentClickListener {
        void onContentClick(int position);
    }

    public UserDynamicAdapter(int layoutResId, List<UseDynamicBean.ResultBean> data, Context context, int userId) {
        super(layoutResId, data);
        this.context = context;
        this.userId = userId;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, UseDynamicBean.ResultBean item) {
        TextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(item.getContent());
        // Both branches set the text view fully because recycled holders keep the previous row's
        // ellipsis and line settings.
        if (item.isShowContent()) {
            tvContent.setEllipsize(null);
            tvContent.setSingleLine(false);
        } else {
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setMaxLines(6);
        }
        holder.setText(R.id.tvExpand, item.isShowContent() ? "收起" : "展开");
        // The tap only reports the item's current position through getItemPosition(item). The
        // adapter itself never changes isShowContent.
        holder.getView(R.id.tvExpand).setOnClickListener(v -> {
            if (contentClickListener != null) {
                contentClickListener.onContentClick(getItemPosition(item));
            }
        });
        ImageView ivImage = holder.getView(R.id.ivDynamicImage);
        // A null or empty image list hides the image view, and only the first picture is loaded.
        boolean hasImage = item.getImages() != null && !item.getImages().isEmpty();
        ivImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            ImageLoader.loadImage(context, item.getImages().get(0), ivImage);
        }
        holder.setImageResource(R.id.ivLike, item.isLiked() ? R.mipmap.userdetail_like_click : R.mipmap.userdetail_like_icon);
        holder.setText(R.id.tvLike, String.valueOf(item.getLike()));
        // one's own dynamics: no chat with or report of oneself
        boolean own = String.valueOf(userId).equals(UserPrefs.getYxAccount());
        holder.setGone(R.id.ivGift, own);
        holder.setGone(R.id.ivReport, own);
    }
}
