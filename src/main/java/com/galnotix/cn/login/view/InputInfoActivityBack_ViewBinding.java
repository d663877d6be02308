/*
 * Binds the ten views this screen's layout holds into InputInfoActivityBack's fields by resource
 * id, after the base binding has done its own binding. The constructor must run before the
 * activity touches those fields, and unbind clears them before delegating to the base class. The
 * target reference is the only state, and a null value marks the binding as cleared.
 */
package com.galnotix.cn.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.galnotix.cn.R;

public class InputInfoActivityBack_ViewBinding extends BaseActivity_ViewBinding {
  private com.galnotix.cn.login.view.InputInfoActivityBack target;

  public InputInfoActivityBack_ViewBinding(com.galnotix.cn.login.view.InputInfoActivityBack target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.llman = Utils.findRequiredViewAsType(source, R.id.llman, "field 'llman'", LinearLayout.class);
    target.llwoman = Utils.findRequiredViewAsType(source, R.id.llwoman, "field 'llwoman'", LinearLayout.class);
    target.tvMan2 = Utils.findRequiredViewAsType(source, R.id.tvMan2, "field 'tvMan2'", TextView.class);
    // The field tvWoman2 is bound to the lower-case id tvwoman2, so renaming either side must keep
    // this pairing.
    target.tvWoman2 = Utils.findRequiredViewAsType(source, R.id.tvwoman2, "field 'tvWoman2'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.llBirthday, "field 'llBirthday'", LinearLayout.class);
    target.ivPhotoImg = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg, "field 'ivPhotoImg'", NiceImageView.class);
    target.ivPersonCard = Utils.findRequiredViewAsType(source, R.id.ivPersonCard, "field 'ivPersonCard'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    // etNickName is typed and bound as a TextView, from the id tv_nickname.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'etNickName'", TextView.class);
  }

  @Override
  public void unbind() {
    InputInfoActivityBack target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBirthday = null;
    target.llman = null;
    target.llwoman = null;
    target.tvMan2 = null;
    target.tvWoman2 = null;
    target.llBirthday = null;
    target.ivPhotoImg = null;
    target.ivPersonCard = null;
    target.tvNext = null;
    target.etNickName = null;

    super.unbind();
  }
}
