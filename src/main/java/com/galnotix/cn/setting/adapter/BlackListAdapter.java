/*
 * Binds blacklist rows from BlackBean.ResultBean items, showing the nickname, numeric ID and
 * avatar, and wires two toggle views per row. Taps on either toggle go to the OnSwitchListener
 * together with the row's adapter position. The handlers call the listener directly, so
 * setOnSwitchListener must be called before any row can be tapped.
 */
package com.galnotix.cn.setting.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;
import com.galnotix.cn.util.switchButton.EasySwitchButton;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter {

    private boolean showSwitch = true;
    private EasySwitchButton blackSwitch;
    private SwitchButton switchButton;

    public BlackListAdapter(int layoutResId,List data) {
        super(layoutResId,data);
    }

    /**
     * Callbacks for the two row toggles; each receives the toggled view and its row position.
     */
    public interface OnSwitchListener {

        void onSwitchChecked(CompoundButton switchButton, int position);

        void onBlackSwitchClicked(EasySwitchButton switchButton, int position);


    }

    private OnSwitchListener listener;

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setShowSwitch(boolean show) {
        showSwitch = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be BlackBean.ResultBean; any other type fails this cast.
        bindItem(helper, (BlackBean.ResultBean) item);
    }

    protected void bindItem(BaseViewHolder holder, BlackBean.ResultBean item) {
        holder.setText(R.id.tvTitle, "" + item.getNickName());
        holder.setText(R.id.tvId, "ID:" + item.getNumId());
        ImageLoader.loadImage(getContext(), item.getHeadImage(), holder.getView(R.id.iv_avatar));

        blackSwitch = (EasySwitchButton) holder.getView(R.id.blackSwitchImg);
        switchButton = (SwitchButton) holder.getView(R.id.switchButton);
        blackSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at click time, so the position reflects rows inserted
                // or removed after binding.
                listener.onBlackSwitchClicked((EasySwitchButton) v, holder.getAdapterPosition());
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forces the switch back to checked before notifying, so the user cannot turn it
                // off here and the listener decides what happens next.
                buttonView.setChecked(true);
                listener.onSwitchChecked(buttonView, holder.getAdapterPosition());
            }
        });
    }
}
