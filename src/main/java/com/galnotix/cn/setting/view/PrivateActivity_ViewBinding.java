/*
 * Connects PrivateActivity's fields to views in the inflated layout. The constructor looks up each
 * view by id and stores it on the target; the switches' changes reach the activity through its own
 * OnCheckedChangeListeners only, so each change is saved once. unbind may run only once.
 */
package com.galnotix.cn.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class PrivateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivateActivity target;

  private View viewSwitchInLevel;

  private View viewSwitchInRank;

  private View viewSwitchLocation;

  public PrivateActivity_ViewBinding(PrivateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails the binding when the id is missing from the layout. The description
    // text names the field, so the failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.switchInLevel, "field 'switchInLevel'");
    target.switchInLevel = Utils.castView(view, R.id.switchInLevel, "field 'switchInLevel'", SwitchButton.class);
    viewSwitchInLevel = view;
    view = Utils.findRequiredView(source, R.id.switchInRank, "field 'switchInRank'");
    target.switchInRank = Utils.castView(view, R.id.switchInRank, "field 'switchInRank'", SwitchButton.class);
    viewSwitchInRank = view;
    view = Utils.findRequiredView(source, R.id.switchLocation, "field 'switchLocation'");
    target.switchLocation = Utils.castView(view, R.id.switchLocation, "field 'switchLocation'", SwitchButton.class);
    viewSwitchLocation = view;
    // rlBlack is only stored here with no listener; PrivateActivity attaches its own click handler
    // in initListeners.
    target.rlBlack = Utils.findRequiredViewAsType(source, R.id.rlBlack, "field 'rlBlack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchInLevel = null;
    target.switchInRank = null;
    target.switchLocation = null;
    target.rlBlack = null;

    viewSwitchInLevel = null;
    viewSwitchInRank = null;
    viewSwitchLocation = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
