/*
 * Holds the ButterKnife view lookups for CommonContactAdapter.ViewHolder. The constructor finds
 * each required view by id in the row and assigns it to the matching holder field; unbind later
 * clears those fields and the stored target. Each description string names its field in the error
 * thrown when an id is missing or has another view type. unbind may run only once per instance.
 */
package com.galnotix.cn.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.galnotix.cn.R;

public class CommonContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private CommonContactAdapter.ViewHolder target;

  public CommonContactAdapter$ViewHolder_ViewBinding(CommonContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or mistyped view throws and leaves the
    // later fields unassigned.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.rlServerAvatar = Utils.findRequiredViewAsType(source, R.id.rl_server_avatar, "field 'rlServerAvatar'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_precise = Utils.findRequiredViewAsType(source, R.id.tv_precise, "field 'tv_precise'", TextView.class);
    target.ivCertLogo = Utils.findRequiredViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
    target.tvUserLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_label, "field 'tvUserLabel'", TextView.class);
    target.tvUserLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_user_label2, "field 'tvUserLabel2'", TextView.class);
    target.ivCertReal = Utils.findRequiredViewAsType(source, R.id.iv_cert_real, "field 'ivCertReal'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.meetChatText = Utils.findRequiredViewAsType(source, R.id.meetChatText, "field 'meetChatText'", TextView.class);
    target.lyServerInfo = Utils.findRequiredViewAsType(source, R.id.ly_server_info, "field 'lyServerInfo'", LinearLayout.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.rlImageCount = Utils.findRequiredViewAsType(source, R.id.rl_image_count, "field 'rlImageCount'", RelativeLayout.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tvImageCount'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonContactAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views.
    target.ivAvatar = null;
    target.rlServerAvatar = null;
    target.tvNickname = null;
    target.tv_precise = null;
    target.ivCertLogo = null;
    target.tvUserLabel = null;
    target.tvUserLabel2 = null;
    target.ivCertReal = null;
    target.tvSign = null;
    target.meetChatText = null;
    target.lyServerInfo = null;
    target.ivOnline = null;
    target.tvOnline = null;
    target.rlImageCount = null;
    target.tvImageCount = null;
    target.ivLevel = null;
  }
}
