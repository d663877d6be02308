/*
 * Connects PrivateActivity's fields to views in the inflated layout and routes taps on the three
 * switches to PrivateActivity.onViewClicked. The constructor looks up each view by id, stores it
 * on the target, and keeps its own reference to each clickable view. Those references let unbind
 * remove the listeners after it has cleared the target's fields, and unbind may run only once.
 */
package com.galnotix.cn.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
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
    // text names the field and method, so the failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.switchInLevel, "field 'switchInLevel' and method 'onViewClicked'");
    target.switchInLevel = Utils.castView(view, R.id.switchInLevel, "field 'switchInLevel'", SwitchButton.class);
    viewSwitchInLevel = view;
    // Taps go through a debouncing listener that forwards the clicked view to onViewClicked, which
    // tells the switches apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchInRank, "field 'switchInRank' and method 'onViewClicked'");
    target.switchInRank = Utils.castView(view, R.id.switchInRank, "field 'switchInRank'", SwitchButton.class);
    viewSwitchInRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLocation, "field 'switchLocation' and method 'onViewClicked'");
    target.switchLocation = Utils.castView(view, R.id.switchLocation, "field 'switchLocation'", SwitchButton.class);
    viewSwitchLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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

    // Listeners are removed through the references kept by the constructor, because the target's
    // fields were just cleared.
    viewSwitchInLevel.setOnClickListener(null);
    viewSwitchInLevel = null;
    viewSwitchInRank.setOnClickListener(null);
    viewSwitchInRank = null;
    viewSwitchLocation.setOnClickListener(null);
    viewSwitchLocation = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
