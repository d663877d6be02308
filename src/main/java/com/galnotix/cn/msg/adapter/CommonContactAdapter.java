/*
 * Binds contact rows for a RecyclerView. convert casts each item to ContactBean.ResultBean and
 * hands it to bindContact, which fills the ButterKnife-bound ViewHolder fields. Icons, colours and
 * visibility switch on whether the gender equals GenderEnum.MALE. The hideLevel flag is shared by
 * all rows and read on every bind, so changing it through setHideLevel redraws the whole list. The
 * meet-chat button forwards its clicks to an OnMeetChatClickListener.
 */
package com.galnotix.cn.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.adapter.CommonAdapter;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

public class CommonContactAdapter extends CommonAdapter {
    private boolean hideLevel;
    private CommonContactAdapter.OnMeetChatClickListener meetChatListener;
    public CommonContactAdapter() {
        super(R.layout.adapter_user_item);
    }

    /**
     * notifyDataSetChanged is needed because hideLevel is only read while binding; without it,
     * rows already on screen keep the old badge state.
     */
    public void setHideLevel(boolean flag) {
        hideLevel = flag;
        notifyDataSetChanged();
    }

    /** Rows are held by this class's own ViewHolder, which convert casts to. */
    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The holder is this class's ViewHolder (createBaseViewHolder); the item must be a
        // ContactBean.ResultBean, anything else throws ClassCastException.
        bindContact((ViewHolder) baseViewHolder, (ContactBean.ResultBean) o);
    }

    protected void bindContact(final ViewHolder holder, ContactBean.ResultBean resultBean) {
        final Context context = getContext();
        // Any gender other than MALE's toString, including null, takes the non-male branches
        // below.
        boolean isMan = GenderEnum.MALE.toString().equals(resultBean.getGender());


        // A non-empty height other than "0" gets a cm suffix, so "168" shows "168cm"; an empty,
        // null or "0" height shows the user_profile_state_unknow string instead.
        String heights = !TextUtils.isEmpty(resultBean.getHeight()) && !resultBean.getHeight().equals("0") ? resultBean.getHeight() + "cm" : context.getResources().getString(R.string.user_profile_state_unknow);
        // The precise tag shows only for non-male users flagged as precise.
        holder.tv_precise.setVisibility(resultBean.isPrecise() && !isMan ? View.VISIBLE : View.GONE);

        // Concatenating with "" turns a null nickname into the text "null" instead of throwing.
        holder.tvNickname.setText("" + resultBean.getNickName());
        ImageLoader.loadImageWithGender(context, resultBean.getGender(), resultBean.getHeadImage(), holder.ivAvatar);
        holder.tvUserLabel.setText(GenderEnum.FEMALE.toString().equals(resultBean.getGender()) ? resultBean.getAge() + "岁" : resultBean.getAge() + "岁");
        // Female rows show height and job, for example "168cm | teacher"; all other rows show city
        // and job.
        holder.tvUserLabel2.setText(GenderEnum.FEMALE.toString().equals(resultBean.getGender()) ? heights + " | " + resultBean.getJob() : resultBean.getCity() + " | " + resultBean.getJob());
        holder.ivCertReal.setVisibility(View.GONE);
        holder.tvSign.setText("" + resultBean.getSignature());

        //在线
        String loginLabel = resultBean.getLoginLabel();
        if (!TextUtils.isEmpty(loginLabel)) {
            holder.tvOnline.setText("" + resultBean.getLoginLabel());
            // Only the exact label "在线" shows the online dot and uses the green colour; any other
            // non-empty label hides the dot and uses grey.
            holder.ivOnline.setVisibility(loginLabel.equals("在线") ? View.VISIBLE : View.GONE);
            holder.tvOnline.setTextColor(loginLabel.equals("在线") ? context.getResources().getColor(R.color.color_0DEB94) : context.getResources().getColor(R.color.color_ADADAD));
        } else {
            holder.tvOnline.setText("");
            holder.ivOnline.setVisibility(View.GONE);
            holder.tvOnline.setTextColor(context.getResources().getColor(R.color.color_ADADAD));
        }
        // For men, the cert logo is ic_hao and is visible only for SVip users. For everyone else
        // it is set to ic_cert_goddess but always hidden. The image count is hidden in both cases.
        if (isMan) {
            holder.ivCertLogo.setImageResource(R.mipmap.ic_hao);
            holder.ivCertLogo.setVisibility(resultBean.isSVip() ? View.VISIBLE : View.GONE);
            holder.rlImageCount.setVisibility(View.GONE);
        } else {
            holder.ivCertLogo.setImageResource(R.mipmap.ic_cert_goddess);
            holder.ivCertLogo.setVisibility(View.GONE);
            holder.rlImageCount.setVisibility(View.GONE);
        }
        //设置等级图标
        holder.setImageResource(R.id.iv_level_icon, isMan ? R.mipmap.ic_man_level : R.mipmap.ic_woman_level);
        //等级背景
        holder.setBackgroundResource(R.id.ll_level_bg, isMan ? R.drawable.shape_man_level_ffa71f_ffde83 : R.drawable.shape_woman_level_e985ec_bd5ddf);
        holder.ivLevel.setText(String.valueOf(resultBean.getLevel()));
        //字体颜色
        holder.ivLevel.setTextColor(context.getResources().getColor(
                isMan ? R.color.level_text_man_color : R.color.level_text_woman_color));

        //是否隐藏等级
        holder.setGone(R.id.ll_level_bg, hideLevel);
        // The button is hidden on every bind; its click handler passes this same TextView to
        // meetChatListener.
        holder.meetChatText.setVisibility(View.GONE);
        holder.meetChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meetChatListener.onMeetChatClick(holder.meetChatText);
            }
        });
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so every id must exist in the
     * adapter_user_item row.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        NiceImageView ivAvatar;
        @BindView(R.id.rl_server_avatar)
        RelativeLayout rlServerAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_precise)
        TextView tv_precise;
        @BindView(R.id.iv_cert_logo)
        ImageView ivCertLogo;
        @BindView(R.id.tv_user_label)
        TextView tvUserLabel;
        @BindView(R.id.tv_user_label2)
        TextView tvUserLabel2;
        @BindView(R.id.iv_cert_real)
        ImageView ivCertReal;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.meetChatText)
        TextView meetChatText;
        @BindView(R.id.ly_server_info)
        LinearLayout lyServerInfo;
        @BindView(R.id.iv_online)
        ImageView ivOnline;
        @BindView(R.id.tv_online)
        TextView tvOnline;
        @BindView(R.id.rl_image_count)
        RelativeLayout rlImageCount;
        @BindView(R.id.tv_image_count)
        TextView tvImageCount;
        @BindView(R.id.iv_level)
        TextView ivLevel;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the meet-chat TextView when it is tapped.
     */
    public interface OnMeetChatClickListener {
        //约聊
        void onMeetChatClick(TextView view);
    }
}
