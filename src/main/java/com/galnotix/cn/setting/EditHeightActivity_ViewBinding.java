/*
 * Binds EditHeightActivity's two views and routes clicks on ll_height to onHeightClicked through a
 * debouncing listener. The clicked view is kept so that unbind can detach the listener later.
 */
package com.galnotix.cn.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class EditHeightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditHeightActivity target;

  private View llHeightView;

  public EditHeightActivity_ViewBinding(final EditHeightActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onHeightClicked'");
    target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    llHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditHeightActivity target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeight = null;
    target.llHeight = null;

    // Removing the listener stops it from referring to the activity.
    llHeightView.setOnClickListener(null);
    llHeightView = null;

    super.unbind();
  }
}
