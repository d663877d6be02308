/*
 * Shows the privacy screen: three switches for hiding level, rank and location, plus a row that
 * opens the blacklist. On start it shows a loading state and asks PrivateSettingPresenter for the
 * current PrivateSettingBean. The presenter answers through showSetting, which stores the bean and
 * sets the switches. Every later toggle writes one flag into that stored bean and sends the whole
 * bean back through saveSetting. The result arrives in onSaveSuccess or onError, and both clear
 * the loading state. Until the first load arrives the bean is null and toggles are not saved.
 */
package com.galnotix.cn.setting.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.bean.PrivateSettingBean;
import com.galnotix.cn.setting.presenter.PrivateSettingPresenter;
import com.galnotix.cn.setting.view.contract.PrivateSettingView;

/**
 * 隐私设置
 */

public class PrivateActivity extends AbsBaseActivity implements PrivateSettingView {

    @BindView(R.id.switchInLevel)
    SwitchButton switchInLevel;
    @BindView(R.id.switchInRank)
    SwitchButton switchInRank;
    @BindView(R.id.switchLocation)
    SwitchButton switchLocation;
    @BindView(R.id.rlBlack)
    RelativeLayout rlBlack;

    /**
     * Last bean delivered by showSetting, null until the first load. Every toggle handler edits it
     * in place, so each save carries all three flags, not just the one that changed.
     */
    private PrivateSettingBean privateSetting;

    @Override
    protected BasePresenter createPresenter() {
        // Creation goes through newPresenter so the presenter is a PrivateSettingPresenter, which
        // the casts in loadSetting and saveSetting calls rely on.
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_private;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("隐私列表");
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        ViewInjector.inject(this);

        initListeners();
        // Loading stays visible until showSetting or onError calls hideLoading.
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).loadSetting();
    }

    private void initListeners() {
        rlBlack.setOnClickListener((view) -> openBlackList(view));



        switchInLevel.setOnCheckedChangeListener((button, isChecked) -> setHideLevel(button, isChecked));
        switchInRank.setOnCheckedChangeListener((button, isChecked) -> setHideRank(button, isChecked));
        switchLocation.setOnCheckedChangeListener((button, isChecked) -> setHideLocation(button, isChecked));
    }

    private void openBlackList(View view) {
        startActivity(new Intent(this, BlackActivity.class));
    }

    /**
     * Stores the new hide_level value in the loaded bean and saves it. Before any bean has loaded
     * it returns silently, so the switch moves on screen but nothing is sent.
     */
    private void setHideLevel(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) { // 没有数据时不能设置
            return;
        }
        privateSetting.hide_level = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for hide_rank: ignored before load, otherwise update the bean, show loading and
     * save.
     */
    private void setHideRank(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.hide_rank = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for hide_location.
     */
    private void setHideLocation(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.hide_location = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Click path for the three switches, wired by PrivateActivity_ViewBinding. It reads the tapped
     * switch's current checked state, picks the bean field by view id, then saves the whole bean.
     * An id outside the three leaves the bean unchanged but still saves it.
     */
    @OnClick({R.id.switchInLevel, R.id.switchInRank, R.id.switchLocation})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (privateSetting == null) { // 初次打开没数据, 不能设置
            return;
        }
        // The cast holds because only the three SwitchButton ids are bound to this method.
        SwitchButton swBut = (SwitchButton) view;
        if (id == R.id.switchInLevel) {
            privateSetting.hide_level = swBut.isChecked();
        } else if (id == R.id.switchInRank) {
            privateSetting.hide_rank = swBut.isChecked();
        } else if (id == R.id.switchLocation) {
            privateSetting.hide_location = swBut.isChecked();
        }
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    protected PrivateSettingPresenter newPresenter() {
        return new PrivateSettingPresenter();
    }

    @Override
    public void showSetting(PrivateSettingBean setting) {
        hideLoading();
        privateSetting = null;
        // Each switch is set from the matching field of the freshly loaded bean.
        switchInLevel.setChecked(setting.hide_level);
        switchInRank.setChecked(setting.hide_rank);
        switchLocation.setChecked(setting.hide_location);
        privateSetting = setting;
    }

    @Override
    public void onSaveSuccess() {
        hideLoading();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null on.
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so toasts are shown with the activity context.
        return this;
    }
}
