/*
 * Connects a MineFragment to the views inside an inflated layout and later disconnects them. The
 * constructor looks up each view in the source view by its resource id and writes it straight into
 * the matching fragment field. unbind() then sets all those same fields back to null. Call the
 * constructor once the layout exists and call unbind() exactly once afterwards. Any field added to
 * the constructor needs a matching null assignment in unbind().
 */
package com.galnotix.cn.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.galnotix.cn.R;
import com.galnotix.cn.widget.Banner;

/**
 * Implementing Unbinder lets the owner keep this object and release every view reference with a
 * single unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. It stays non-null from construction until
   * unbind(), and unbind() uses that to detect a second call.
   */
  private MineFragment target;

  /**
   * source is the root view to search. Each lookup runs in order, and the first one that fails
   * throws, so the fragment could be left with only some fields set.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field description is used only in that error message.
    target.btnSystemMessage = Utils.findRequiredViewAsType(source, R.id.btn_system_messsage, "field 'btnSystemMessage'", ImageView.class);
    target.btnMineSetting = Utils.findRequiredViewAsType(source, R.id.btn_mine_setting, "field 'btnMineSetting'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'ivHeadImage'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivGenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_gender_icon, "field 'ivGenderIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llGenderBg = Utils.findRequiredViewAsType(source, R.id.ll_gender_bg, "field 'llGenderBg'", LinearLayout.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
    target.llLevelBg = Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.tvToUserHome = Utils.findRequiredViewAsType(source, R.id.tv_to_user_home, "field 'tvToUserHome'", TextView.class);
    target.tvSweetNum = Utils.findRequiredViewAsType(source, R.id.tv_sweet_num, "field 'tvSweetNum'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvVisitorsNum = Utils.findRequiredViewAsType(source, R.id.tv_visitors_num, "field 'tvVisitorsNum'", TextView.class);
    target.btnOpenVip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'btnOpenVip'", LinearLayout.class);
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_balance_num, "field 'tvBalanceNum'", TextView.class);
    // These three fields use snake_case names in MineFragment. The strings here must match them
    // for the error messages to stay accurate.
    target.tv_cash_text = Utils.findRequiredViewAsType(source, R.id.tv_cash_text, "field 'tv_cash_text'", TextView.class);
    target.tv_gift_text = Utils.findRequiredViewAsType(source, R.id.tv_gift_text, "field 'tv_gift_text'", TextView.class);
    target.tv_balance_text = Utils.findRequiredViewAsType(source, R.id.tv_balance_text, "field 'tv_balance_text'", TextView.class);
    // Looked up without a type, so viewPoint is bound as a plain View and any view class under
    // that id is accepted.
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlGiftActivity = Utils.findRequiredViewAsType(source, R.id.rl_gift_activity, "field 'rlGiftActivity'", RelativeLayout.class);
    target.rlMinWallet = Utils.findRequiredViewAsType(source, R.id.rl_min_wallet, "field 'rlMinWallet'", RelativeLayout.class);
    target.rlInvitePolite = Utils.findRequiredViewAsType(source, R.id.rl_invite_polite, "field 'rlInvitePolite'", RelativeLayout.class);
    target.rlMineLevel = Utils.findRequiredViewAsType(source, R.id.rl_mine_level, "field 'rlMineLevel'", RelativeLayout.class);
    target.rlVideoPrice = Utils.findRequiredViewAsType(source, R.id.rl_video_price, "field 'rlVideoPrice'", RelativeLayout.class);
    target.rlNobleCenter = Utils.findRequiredViewAsType(source, R.id.rl_noble_center, "field 'rlNobleCenter'", RelativeLayout.class);
    target.rl_help_kefu = Utils.findRequiredViewAsType(source, R.id.rl_help_kefu, "field 'rl_help_kefu'", RelativeLayout.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.ll_cert_bg = Utils.findRequiredViewAsType(source,R.id.ll_cert_bg,"field 'll_cert_bg'",LinearLayout.class);
    // The field iv_is_cert is bound as a TextView, so the view at R.id.iv_is_cert must be a
    // TextView or a subclass of it, or binding fails.
    target.iv_is_cert = Utils.findRequiredViewAsType(source,R.id.iv_is_cert,"field 'iv_is_cert'",TextView.class);
    // The layout must declare the project's Banner widget at this id, since the cast is checked
    // against Banner.class.
    target.banner = Utils.findRequiredViewAsType(source,R.id.banner,"field 'banner'", Banner.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    // sweetLL, focusLL and fansLL are bound as LinearLayout containers, separate from the count
    // TextViews tvSweetNum, tvFocusNum and tvFansNum above.
    target.sweetLL = Utils.findRequiredViewAsType(source, R.id.sweetLL, "field 'sweetLL'", LinearLayout.class);
    target.focusLL = Utils.findRequiredViewAsType(source, R.id.focusLL, "field 'focusLL'", LinearLayout.class);
    target.fansLL = Utils.findRequiredViewAsType(source, R.id.fansLL, "field 'fansLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so that the field can be cleared before the fragment's views are
    // released.
    MineFragment target = this.target;
    // A null target means unbind() has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the check above, even while the
    // rest of this method is still running.
    this.target = null;

    // Setting each view field to null stops the fragment from holding its old views once they are
    // no longer in use. Every field bound in the constructor appears here.
    target.btnSystemMessage = null;
    target.btnMineSetting = null;
    target.rlTop = null;
    target.ivHeadImage = null;
    target.tvNickname = null;
    target.ivGenderIcon = null;
    target.tvAge = null;
    target.llGenderBg = null;
    target.ivLevelIcon = null;
    target.ivLevel = null;
    target.llLevelBg = null;
    target.tvToUserHome = null;
    target.tvSweetNum = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.tvVisitorsNum = null;
    target.btnOpenVip = null;
    target.tvCashNum = null;
    target.tvGiftNum = null;
    target.tvBalanceNum = null;
    target.tv_cash_text = null;
    target.tv_gift_text = null;
    target.tv_balance_text = null;
    target.viewPoint = null;
    target.ivRightIcon = null;
    target.rlGiftActivity = null;
    target.rlMinWallet = null;
    target.rlInvitePolite = null;
    target.rlMineLevel = null;
    target.rlVideoPrice = null;
    target.rlNobleCenter = null;
    target.rl_help_kefu = null;
    target.ivSign = null;
    target.ll_cert_bg = null;
    target.iv_is_cert = null;
    target.banner = null;
    target.ivMark = null;
    target.sweetLL = null;
    target.focusLL = null;
    // Last of the fields bound in the constructor. Once this line runs, no view references remain
    // in either this object or the fragment.
    target.fansLL = null;
  }
}
