/*
 * Binds the four views of OneClickLoginActivity20 from a root view and clears them again on
 * unbind. The superclass binds first, then each id is looked up with findRequiredViewAsType, which
 * fails if the view is absent or of another type.
 */
package com.galnotix.cn.login.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;

public class OneClickLoginActivity20_ViewBinding extends BaseActivity_ViewBinding {
  private OneClickLoginActivity20 target;

  public OneClickLoginActivity20_ViewBinding(OneClickLoginActivity20 target, View source) {
    super(target, source);

    this.target = target;

    target.tvColorClick = Utils.findRequiredViewAsType(source, R.id.tvColorClick, "field 'tvColorClick'", ColorClickTextView.class);
    target.rlOtherPhone = Utils.findRequiredViewAsType(source, R.id.rlOtherPhone, "field 'rlOtherPhone'", RelativeLayout.class);
    target.tvLoginByPwd = Utils.findRequiredViewAsType(source, R.id.tvLoginByPwd, "field 'tvLoginByPwd'", TextView.class);
    target.rlOneCLick = Utils.findRequiredViewAsType(source, R.id.rlOneCLick, "field 'rlOneCLick'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OneClickLoginActivity20 target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColorClick = null;
    target.rlOtherPhone = null;
    target.tvLoginByPwd = null;
    target.rlOneCLick = null;

    // This class's fields are cleared before the superclass releases its own bindings.
    super.unbind();
  }
}
