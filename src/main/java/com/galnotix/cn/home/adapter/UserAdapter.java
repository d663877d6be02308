/*
 * Rows of a home tag's user list: avatar, name, age/city, signature and a greet ("搭讪") button
 * that turns into "已搭讪" once sayHello is 1.
 */
package com.galnotix.cn.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

/**
 * Binds rows of R.layout.adapter_home_user and forwards greet taps to the one listener the screen
 * sets.
 */
public class UserAdapter extends BaseQuickAdapter<HomeUserListBean.Result, BaseViewHolder> {

    /** A tap on a row's greet button: the button, its row, the user and the user's sex. */
    public interface OnSayHelloClickListener {
        void onSayHelloClick(TextView let, int position, int uid, int sex);
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnSayHelloClickListener onSayHelloClickListener;

    public UserAdapter() {
        super(R.layout.adapter_home_user);
    }

    public void setOnSayHelloClickListener(OnSayHelloClickListener listener) {
        this.onSayHelloClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeUserListBean.Result item) {
        holder.setText(R.id.tvNickName, item.getNickName());
        String city = item.getCity() == null ? "" : item.getCity();
        // A missing city is shown as empty, so age 25 with no city reads "25岁 · ".
        holder.setText(R.id.tvInfo, item.getAge() + "岁 · " + city);
        holder.setText(R.id.tvSign, item.getSign());
        // The online dot is gone for users who are not online.
        holder.setGone(R.id.ivOnline, !item.isOnline());
        ImageLoader.loadImageWithGender(getContext(), item.getSex() == 1 ? "MALE" : "FEMALE",
                item.getHeadImage(), (ImageView) holder.getView(R.id.ivAvatar));
        TextView let = holder.getView(R.id.tvSayHello);
        boolean greeted = item.getSayHello() == 1;
        let.setText(greeted ? "已搭讪" : "搭讪");
        // Greeted rows disable the button, so only rows whose sayHello is not 1 can send a tap.
        let.setEnabled(!greeted);
        // The listener is set again on each bind, so a recycled row always reports the item it
        // currently shows.
        let.setOnClickListener(v -> onGreetClick(holder, item, let));
    }

    private void onGreetClick(BaseViewHolder holder, HomeUserListBean.Result item, TextView let) {
        // The position is read at tap time and shifted by the header count, so it indexes the data
        // list: with one header, adapter position 3 is item 2. A row no longer bound gives a
        // negative value, and the tap is dropped.
        int position = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
        if (onSayHelloClickListener != null && position >= 0) {
            onSayHelloClickListener.onSayHelloClick(let, position, item.getUid(), item.getSex());
        }
    }
}
