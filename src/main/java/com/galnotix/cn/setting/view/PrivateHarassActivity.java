/*
 * Shows the anti-harassment screen with five switches backed by the same PrivateSettingBean and
 * PrivateSettingPresenter as PrivateActivity: open_luck, receive_strange, receive_audio,
 * receive_video and night. Start-up shows a loading state, shows or hides the today-luck row from
 * UserPrefs, and asks the presenter to load. showSetting then stores the bean and sets the
 * switches. Each toggle writes its field into the stored bean and saves the whole bean. After a
 * successful save, and only while the today-luck preference is on, the open_luck state is handed
 * to the default EventBus as a TodayLuckBean.
 */
package com.galnotix.cn.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.TodayLuckBean;
import com.galnotix.cn.setting.bean.PrivateSettingBean;
import com.galnotix.cn.setting.presenter.PrivateSettingPresenter;
import com.galnotix.cn.setting.view.contract.PrivateSettingView;

import org.greenrobot.eventbus.EventBus;

/**
 * 防打扰设置
 */
public class PrivateHarassActivity extends AbsBaseActivity implements PrivateSettingView {

    @BindView(R.id.switch_by_todayIcon)
    SwitchButton switchByTodayIcon;
    @BindView(R.id.switch_send_msg_by_strange)
    SwitchButton switchSendMsgByStrange;
    @BindView(R.id.switch_allow_audio_by_strange)
    SwitchButton switchAllowAudioByStrange;
    @BindView(R.id.switch_allow_video_by_strange)
    SwitchButton switchAllowVideoByStrange;
    @BindView(R.id.switch_night_no_notify)
    SwitchButton switchNightNoNotify;
    @BindView(R.id.todayLuckIconRl)
    RelativeLayout todayLuckIconRl;

    /**
     * Bean from the last showSetting, edited in place by every handler. It is null until the first
     * load, and while it is null no toggle is saved.
     */
    private PrivateSettingBean privateSetting;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pricate_harass;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("防打扰");
        ViewInjector.inject(this);
        showLoading();
        // Row visibility depends only on the local preference, not on the loaded bean. The same
        // preference gates the event in onSaveSuccess.
        todayLuckIconRl.setVisibility(UserPrefs.isTodayLuckIcon() ? View.VISIBLE : View.GONE);
        ((PrivateSettingPresenter) getPresenter()).loadSetting();
        // Listeners go on after the load request, and the null guard in each handler keeps toggles
        // from saving until the bean arrives.
        initListeners();
    }

    public void initListeners() {
        switchByTodayIcon.setOnCheckedChangeListener((button, isChecked) -> setOpenLuck(button, isChecked));
        switchSendMsgByStrange.setOnCheckedChangeListener((button, isChecked) -> setReceiveStrange(button, isChecked));
        switchAllowAudioByStrange.setOnCheckedChangeListener((button, isChecked) -> setReceiveAudio(button, isChecked));
        switchAllowVideoByStrange.setOnCheckedChangeListener((button, isChecked) -> setReceiveVideo(button, isChecked));
        switchNightNoNotify.setOnCheckedChangeListener((button, isChecked) -> setNight(button, isChecked));
    }

    /**
     * Writes open_luck and saves. A successful save then sends the TodayLuckBean event in
     * onSaveSuccess.
     */
    private void setOpenLuck(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) { // 没有数据时不能设置
            return;
        }
        privateSetting.open_luck = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for receive_strange: ignored before load, otherwise update the bean, show
     * loading and save.
     */
    private void setReceiveStrange(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.receive_strange = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for receive_audio.
     */
    private void setReceiveAudio(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.receive_audio = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for receive_video.
     */
    private void setReceiveVideo(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.receive_video = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Same pattern for night.
     */
    private void setNight(CompoundButton button, boolean isChecked) {
        if (privateSetting == null) {
            return;
        }
        privateSetting.night = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    /**
     * Click path from PrivateHarassActivity_ViewBinding for all five switches: the view id picks
     * the bean field, the switch's current checked state becomes its value, and the whole bean is
     * saved. For example, a tap that leaves switch_night_no_notify checked sets night to true. The
     * bean is then sent with the other four flags as last loaded or edited.
     */
    @OnClick({R.id.switch_by_todayIcon, R.id.switch_send_msg_by_strange, R.id.switch_allow_audio_by_strange, R.id.switch_allow_video_by_strange, R.id.switch_night_no_notify})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (privateSetting == null) { // 初次打开没数据, 不能设置
            return;
        }
        // The cast holds because only the five SwitchButton ids are bound to this method.
        SwitchButton swBut = (SwitchButton) view;
        if (id == R.id.switch_by_todayIcon) {
            privateSetting.open_luck = swBut.isChecked();
        } else if (id == R.id.switch_send_msg_by_strange) {
            privateSetting.receive_strange = swBut.isChecked();
        } else if (id == R.id.switch_allow_audio_by_strange) {
            privateSetting.receive_audio = swBut.isChecked();
        } else if (id == R.id.switch_allow_video_by_strange) {
            privateSetting.receive_video = swBut.isChecked();
        } else if (id == R.id.switch_night_no_notify) {
            privateSetting.night = swBut.isChecked();
        }
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).saveSetting(privateSetting);
    }

    @Override
    public void showSetting(PrivateSettingBean setting) {
        hideLoading();
        privateSetting = null;
        // Switches are set field by field from the loaded bean, in the same order as the handlers.
        switchByTodayIcon.setChecked(setting.open_luck);
        switchSendMsgByStrange.setChecked(setting.receive_strange);
        switchAllowAudioByStrange.setChecked(setting.receive_audio);
        switchAllowVideoByStrange.setChecked(setting.receive_video);
        switchNightNoNotify.setChecked(setting.night);
        privateSetting = setting;
    }

    @Override
    public void onSaveSuccess() {
        hideLoading();
        // The event carries open_luck from the bean just saved, whichever switch started the save.
        // Saves only start once privateSetting is set, so it is non-null by then.
        if (UserPrefs.isTodayLuckIcon())
            EventBus.getDefault().post(new TodayLuckBean(privateSetting.open_luck));// 发送今日运势开关状态
    }

    protected PrivateSettingPresenter newPresenter() {
        return new PrivateSettingPresenter();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // "" + msg turns a null message into the text "null" rather than passing null on.
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself for toasts.
        return this;
    }
}
