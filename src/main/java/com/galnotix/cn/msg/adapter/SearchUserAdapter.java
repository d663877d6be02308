/*
 * Binds ContactBean.ResultBean items for a search result list through BaseQuickAdapter view ids,
 * switching gender and level artwork on whether the gender equals MALE. The shared hideLevel flag
 * hides the level badge on every row; setHideLevel changes it and redraws the list. Besides
 * filling in texts, bindContact sizes the nickname view so the row's other widgets keep their
 * room.
 */
package com.galnotix.cn.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter {
    private boolean hideLevel;
    private int selectedIndex = -1;

    /**
     * The layout must contain every id that bindContact looks up, and the items must be
     * ContactBean.ResultBean.
     */
    public SearchUserAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setHideLevel(boolean flag) {
        hideLevel = flag;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindContact(baseViewHolder, (ContactBean.ResultBean) o);
    }

    protected void bindContact(BaseViewHolder holder, ContactBean.ResultBean resultBean) {
        Context context = getContext();
        boolean isMan = GenderEnum.MALE.toString().equals(resultBean.getGender());


        String loginLabel = resultBean.getLoginLabel();
        if (!TextUtils.isEmpty(loginLabel)) {
            holder.setText(R.id.tvOnLine, "" + resultBean.getLoginLabel());
            // The exact label "在线" shows viewLine and a green colour; any other non-empty label
            // hides viewLine and greys the text. An empty label changes neither.
            if (loginLabel.equals("在线")) {
                holder.setGone(R.id.viewLine, false);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ff43d584"));
            } else {
                holder.setGone(R.id.viewLine, true);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
            }
        }


        // isonline is hidden on every bind.
        holder.setGone(R.id.isonline, true);
        // The SVip icon is visible only for SVip users.
        if (resultBean.isSVip()) {
            holder.setGone(R.id.ivSvip, false);
        } else {
            holder.setGone(R.id.ivSvip, true);
        }
        NiceImageView avatarView = (NiceImageView) holder.getView(R.id.ivAvatar);

        ImageLoader.loadImageWithGender(context, resultBean.getGender(), resultBean.getHeadImage(), avatarView);
        holder.setImageResource(R.id.iv_gender_icon, isMan ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
        holder.setBackgroundResource(R.id.ll_gender_bg, isMan ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);
        //这边展示等级相关
        holder.setImageResource(R.id.iv_level_icon, isMan ? R.mipmap.ic_man_level : R.mipmap.ic_woman_level);
        holder.setBackgroundResource(R.id.ll_level_bg, isMan ? R.drawable.shape_man_level_ffa71f_ffde83 : R.drawable.shape_woman_level_e985ec_bd5ddf);
        holder.setText(R.id.tvNickName, "" + resultBean.getNickName());
        // Age is shown as a bare number without a suffix, and addtime as whatever text the bean
        // returns.
        holder.setText(R.id.tvAge, "" + resultBean.getAge());
        holder.setText(R.id.tvLevel, "" + resultBean.getLevel());
        holder.setTextColor(R.id.tvLevel, context.getResources().getColor(isMan ? R.color.level_text_man_color : R.color.level_text_woman_color));
        holder.setText(R.id.tvAddTime, "" + resultBean.getAddtime());

        TextView textAge = (TextView) holder.getView(R.id.tvAge);
        TextView textLevel = (TextView) holder.getView(R.id.tvLevel);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvFind = (TextView) holder.getView(R.id.tvFind);
        ImageView ivSvip = (ImageView) holder.getView(R.id.ivSvip);

        //计算出可用的宽度
        //计算没有昵称的宽度
        int screenWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 99.0F) - tvFind.getMeasuredWidth() - textAge.getMeasuredWidth() - ivSvip.getMeasuredWidth() - textLevel.getMeasuredWidth();
        // The budget above is the screen width minus 99dp and the last measured widths of tvFind,
        // tvAge, ivSvip and tvLevel. The nickname view gets its text's pixel width, capped at that
        // budget. For example, on a 1080px screen where 99dp converts to 297px and the other
        // widgets take 200px, the budget is 583px: a 400px name gets 400px, and a 700px name gets
        // 583px. An empty or null nickname skips sizing and keeps the view's previous width.
        if (!TextUtils.isEmpty(resultBean.getNickName())) {
            // Measured with the view's own paint so the width matches how the name is actually
            // drawn.
            float measureText = tvNickName.getPaint().measureText("" + resultBean.getNickName());


            // The int cast drops the fractional pixel width.
            int right = (int) measureText;
            if (right <= screenWidth) {
                tvNickName.getLayoutParams().width = right;
            } else {
                tvNickName.getLayoutParams().width = screenWidth;
            }
        }


        //是否隐藏等级
        holder.setGone(R.id.ll_level_bg, hideLevel);


    }
}
