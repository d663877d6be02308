/*
 * Binds nine required views (photo, nickname field, age text, the two gender rows and their
 * labels, the next button and the root layout) into InputInfoActivity's fields, after the base
 * binding runs. unbind nulls the same fields and then calls the base unbind. A null target means
 * the binding has been released.
 */
package com.galnotix.cn.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.galnotix.cn.R;

public class InputInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputInfoActivity target;

  /**
   * super runs first so the base class binds its own views before these lookups.
   */
  public InputInfoActivity_ViewBinding(InputInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain every one of these ids.
    target.ivPhotoImg = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg, "field 'ivPhotoImg'", NiceImageView.class);
    target.edNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickname'", EditText.class);
    target.selectAge = Utils.findRequiredViewAsType(source, R.id.select_age, "field 'selectAge'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.rlSelectMan = Utils.findRequiredViewAsType(source, R.id.rl_select_man, "field 'rlSelectMan'", RelativeLayout.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    target.rlSelectWoman = Utils.findRequiredViewAsType(source, R.id.rl_select_woman, "field 'rlSelectWoman'", RelativeLayout.class);
    target.ivBtnNext = Utils.findRequiredViewAsType(source, R.id.iv_btn_next, "field 'ivBtnNext'", ImageView.class);
    target.mainMyInfo = Utils.findRequiredViewAsType(source, R.id.main_myInfo, "field 'mainMyInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // Calling unbind twice throws here rather than clearing fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoImg = null;
    target.edNickname = null;
    target.selectAge = null;
    target.tvMan = null;
    target.rlSelectMan = null;
    target.tvWoman = null;
    target.rlSelectWoman = null;
    target.ivBtnNext = null;
    target.mainMyInfo = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
