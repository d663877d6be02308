/*
 * Holds the view bindings for SettingActivity. The constructor runs the base binding first, then
 * fills each of the twelve row and button fields from the source view by its layout id, and unbind
 * reverses this.
 */
package com.galnotix.cn.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null as the sign that the bindings are
   * already gone.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlCert = Utils.findRequiredViewAsType(source, R.id.rl_cert, "field 'rlCert'", RelativeLayout.class);
    target.rlMessageNotification = Utils.findRequiredViewAsType(source, R.id.rl_message_notification, "field 'rlMessageNotification'", RelativeLayout.class);
    target.rlAccountSafety = Utils.findRequiredViewAsType(source, R.id.rl_account_safety, "field 'rlAccountSafety'", RelativeLayout.class);
    target.rlTeenagerMode = Utils.findRequiredViewAsType(source, R.id.rl_teenager_mode, "field 'rlTeenagerMode'", RelativeLayout.class);
    target.rlPreventHarass = Utils.findRequiredViewAsType(source, R.id.rl_prevent_harass, "field 'rlPreventHarass'", RelativeLayout.class);
    target.rlBeautySetting = Utils.findRequiredViewAsType(source, R.id.rl_beauty_setting, "field 'rlBeautySetting'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlPreventFraud = Utils.findRequiredViewAsType(source, R.id.rl_prevent_fraud, "field 'rlPreventFraud'", RelativeLayout.class);
    target.rlHelpCenter = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'rlHelpCenter'", RelativeLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    target.ivKeFu = Utils.findRequiredViewAsType(source, R.id.ivKeFu, "field 'ivKeFu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here with IllegalStateException instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, and super.unbind runs last,
    // after this class's own fields are released.
    this.target = null;

    target.rlCert = null;
    target.rlMessageNotification = null;
    target.rlAccountSafety = null;
    target.rlTeenagerMode = null;
    target.rlPreventHarass = null;
    target.rlBeautySetting = null;
    target.rlPrivacy = null;
    target.rlPreventFraud = null;
    target.rlHelpCenter = null;
    target.rlCommon = null;
    target.tvLoginOut = null;
    target.ivKeFu = null;

    super.unbind();
  }
}
