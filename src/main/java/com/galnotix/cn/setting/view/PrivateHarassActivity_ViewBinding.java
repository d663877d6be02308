/*
 * Binds PrivateHarassActivity's six view fields from the layout and routes taps on its five
 * switches to PrivateHarassActivity.onViewClicked. The constructor binds todayLuckIconRl first.
 * Then, for each switch, it finds the required view, stores it on the target, keeps a private
 * reference to it and installs a debouncing click listener. unbind reverses this: it clears the
 * target's fields, removes each listener through the kept reference, then releases the base
 * binding. A second unbind call throws.
 */
package com.galnotix.cn.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class PrivateHarassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PrivateHarassActivity target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still reach them after
   * those fields are cleared.
   */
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
    // findRequiredView fails the binding when the id is absent. The description text names both
    // the field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.switch_by_todayIcon, "field 'switchByTodayIcon' and method 'onViewClicked'");
    target.switchByTodayIcon = Utils.castView(view, R.id.switch_by_todayIcon, "field 'switchByTodayIcon'", SwitchButton.class);
    viewSwitchByTodayIcon = view;
    // All five switches share one handler, onViewClicked, which separates them by view id. The
    // debouncing wrapper drops repeat clicks arriving in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange' and method 'onViewClicked'");
    target.switchSendMsgByStrange = Utils.castView(view, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange'", SwitchButton.class);
    viewSwitchSendMsgByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange' and method 'onViewClicked'");
    target.switchAllowAudioByStrange = Utils.castView(view, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange'", SwitchButton.class);
    viewSwitchAllowAudioByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange' and method 'onViewClicked'");
    target.switchAllowVideoByStrange = Utils.castView(view, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange'", SwitchButton.class);
    viewSwitchAllowVideoByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_night_no_notify, "field 'switchNightNoNotify' and method 'onViewClicked'");
    target.switchNightNoNotify = Utils.castView(view, R.id.switch_night_no_notify, "field 'switchNightNoNotify'", SwitchButton.class);
    viewSwitchNightNoNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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

    // Each listener comes off through its kept reference, and the reference is dropped right
    // after.
    viewSwitchByTodayIcon.setOnClickListener(null);
    viewSwitchByTodayIcon = null;
    viewSwitchSendMsgByStrange.setOnClickListener(null);
    viewSwitchSendMsgByStrange = null;
    viewSwitchAllowAudioByStrange.setOnClickListener(null);
    viewSwitchAllowAudioByStrange = null;
    viewSwitchAllowVideoByStrange.setOnClickListener(null);
    viewSwitchAllowVideoByStrange = null;
    viewSwitchNightNoNotify.setOnClickListener(null);
    viewSwitchNightNoNotify = null;

    // The base binding is released last, after this class's own state.
    super.unbind();
  }
}
