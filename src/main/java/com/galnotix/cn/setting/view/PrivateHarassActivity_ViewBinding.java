/*
 * Binds PrivateHarassActivity's six view fields from the layout. The constructor binds
 * todayLuckIconRl first, then finds each switch and stores it on the target; the switches'
 * changes reach the activity through its own OnCheckedChangeListeners only, so each change is
 * saved once. unbind clears the target's fields, then releases the base binding. A second unbind
 * call throws.
 */
package com.galnotix.cn.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class PrivateHarassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PrivateHarassActivity target;

  private View viewSwitchByTodayIcon;

  private View viewSwitchSendMsgByStrange;

  private View viewSwitchAllowAudioByStrange;

  private View viewSwitchAllowVideoByStrange;

  private View viewSwitchNightNoNotify;

  public PrivateHarassActivity_ViewBinding(PrivateHarassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // todayLuckIconRl is only stored, with no listener; the activity sets its visibility in
    // initData.
    target.todayLuckIconRl = Utils.findRequiredViewAsType(source, R.id.todayLuckIconRl, "field 'todayLuckIconRl'", RelativeLayout.class);
    // findRequiredView fails the binding when the id is absent. The description text names the
    // field.
    view = Utils.findRequiredView(source, R.id.switch_by_todayIcon, "field 'switchByTodayIcon'");
    target.switchByTodayIcon = Utils.castView(view, R.id.switch_by_todayIcon, "field 'switchByTodayIcon'", SwitchButton.class);
    viewSwitchByTodayIcon = view;
    view = Utils.findRequiredView(source, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange'");
    target.switchSendMsgByStrange = Utils.castView(view, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange'", SwitchButton.class);
    viewSwitchSendMsgByStrange = view;
    view = Utils.findRequiredView(source, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange'");
    target.switchAllowAudioByStrange = Utils.castView(view, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange'", SwitchButton.class);
    viewSwitchAllowAudioByStrange = view;
    view = Utils.findRequiredView(source, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange'");
    target.switchAllowVideoByStrange = Utils.castView(view, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange'", SwitchButton.class);
    viewSwitchAllowVideoByStrange = view;
    view = Utils.findRequiredView(source, R.id.switch_night_no_notify, "field 'switchNightNoNotify'");
    target.switchNightNoNotify = Utils.castView(view, R.id.switch_night_no_notify, "field 'switchNightNoNotify'", SwitchButton.class);
    viewSwitchNightNoNotify = view;
  }

  @Override
  public void unbind() {
    PrivateHarassActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.todayLuckIconRl = null;
    target.switchByTodayIcon = null;
    target.switchSendMsgByStrange = null;
    target.switchAllowAudioByStrange = null;
    target.switchAllowVideoByStrange = null;
    target.switchNightNoNotify = null;

    viewSwitchByTodayIcon = null;
    viewSwitchSendMsgByStrange = null;
    viewSwitchAllowAudioByStrange = null;
    viewSwitchAllowVideoByStrange = null;
    viewSwitchNightNoNotify = null;

    // The base binding is released last, after this class's own state.
    super.unbind();
  }
}
