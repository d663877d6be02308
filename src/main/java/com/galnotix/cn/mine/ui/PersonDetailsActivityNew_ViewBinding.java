/*
 * Looks up each view of the person-details screen by resource id in a given root view and stores
 * it in a field of the PersonDetailsActivityNew instance, then clears those fields again on
 * request. The constructor runs the superclass binding first and then assigns every field in a
 * fixed order. unbind() reverses this: it nulls the same fields and then hands control back to the
 * superclass. The only shared state is the target reference, which is set once at construction and
 * cleared by unbind(), so each binding instance can be unbound exactly once.
 */
package com.galnotix.cn.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.ui.widget.RTextView;
import com.nex3z.flowlayout.FlowLayout;
import com.galnotix.cn.R;
import com.youth.banner.Banner;

/**
 * Holds one activity's view references between construction and unbind(). Every field assigned in
 * the constructor has a matching null assignment in unbind(), and the two lists must be kept in
 * step when a view is added or removed.
 */
public class PersonDetailsActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind() call, and null afterwards; unbind() relies
   * on this to detect a second call.
   */
  private PersonDetailsActivityNew target;

  /**
   * The source view must already contain every id listed below, so it is normally the activity's
   * inflated content. A missing id or a view of the wrong class throws IllegalStateException at
   * the point of that lookup, leaving earlier fields assigned and later ones untouched.
   */
  public PersonDetailsActivityNew_ViewBinding(PersonDetailsActivityNew target, View source) {
    // Runs before any field here is assigned, so whatever the superclass binds is in place first;
    // unbind() mirrors this by calling the superclass last.
    super(target, source);

    // Kept so unbind() can reach the same activity without being passed it again.
    this.target = target;

    // Each call finds the view by id under source, casts it to the given class and returns it. The
    // quoted text is used only in the exception message when the view is absent or has the wrong
    // type, for example naming 'mBanner' if R.id.banner is not in the layout.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.online_banner_ll = Utils.findRequiredViewAsType(source, R.id.online_banner_ll, "field 'online_banner_ll'", LinearLayout.class);
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    target.tv_online_banner = Utils.findRequiredViewAsType(source, R.id.tv_online_banner, "field 'tv_online_banner'", TextView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivCertLogo = Utils.findRequiredViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
    target.ivGenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_gender_icon, "field 'ivGenderIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // The class argument, not the field name, decides the cast: the view with id iv_level is cast
    // to TextView, so the field must be declared with a type that accepts a TextView.
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.rlDescribe = Utils.findRequiredViewAsType(source, R.id.rl_describe, "field 'rlDescribe'", RelativeLayout.class);
    target.tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvDynamicTitle'", TextView.class);
    target.tvDynamicMore = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_more, "field 'tvDynamicMore'", TextView.class);
    target.llEmptyDynamic = Utils.findRequiredViewAsType(source, R.id.ll_empty_dynamic, "field 'llEmptyDynamic'", LinearLayout.class);
    // FlowLayout comes from the nex3z flow layout library; the layout must use that exact class at
    // flow_dynamic or the cast fails.
    target.flowDynamic = Utils.findRequiredViewAsType(source, R.id.flow_dynamic, "field 'flowDynamic'", FlowLayout.class);
    target.tvUserinfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_title, "field 'tvUserinfoTitle'", TextView.class);
    target.tvAccountCopy = Utils.findRequiredViewAsType(source, R.id.tv_account_copy, "field 'tvAccountCopy'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tvUserGender'", TextView.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    target.tvUserConstellation = Utils.findRequiredViewAsType(source, R.id.tv_user_constellation, "field 'tvUserConstellation'", TextView.class);
    target.tvUserReal = Utils.findRequiredViewAsType(source, R.id.tv_user_real, "field 'tvUserReal'", TextView.class);
    target.tvUserVideoCert = Utils.findRequiredViewAsType(source, R.id.tv_user_video_cert, "field 'tvUserVideoCert'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.tvAchievementTitle = Utils.findRequiredViewAsType(source, R.id.tv_achievement_title, "field 'tvAchievementTitle'", TextView.class);
    target.ivNobleText = Utils.findRequiredViewAsType(source, R.id.iv_noble_text, "field 'ivNobleText'", ImageView.class);
    target.ivNobleIcon = Utils.findRequiredViewAsType(source, R.id.iv_noble_icon, "field 'ivNobleIcon'", ImageView.class);
    target.rlNobleBg = Utils.findRequiredViewAsType(source, R.id.rl_noble_bg, "field 'rlNobleBg'", RelativeLayout.class);
    target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tvTagTitle'", TextView.class);
    target.flIntention = Utils.findRequiredViewAsType(source, R.id.fl_intention, "field 'flIntention'", FlowLayout.class);
    target.llEmptyIntention = Utils.findRequiredViewAsType(source, R.id.ll_empty_intention, "field 'llEmptyIntention'", LinearLayout.class);
    target.intentionLinear = Utils.findRequiredViewAsType(source, R.id.intentionLinear, "field 'intentionLinear'", LinearLayout.class);
    // intention1 to intention3 are three separate fixed views rather than a list; adding a fourth
    // means a new field, a new line here and a new null assignment in unbind().
    target.intention1 = Utils.findRequiredViewAsType(source, R.id.intention1, "field 'intention1'", RTextView.class);
    target.intention2 = Utils.findRequiredViewAsType(source, R.id.intention2, "field 'intention2'", RTextView.class);
    target.intention3 = Utils.findRequiredViewAsType(source, R.id.intention3, "field 'intention3'", RTextView.class);
    target.tvHobbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_hobby_title, "field 'tvHobbyTitle'", TextView.class);
    target.flHobby = Utils.findRequiredViewAsType(source, R.id.fl_hobby, "field 'flHobby'", FlowLayout.class);
    target.llEmptyHobby = Utils.findRequiredViewAsType(source, R.id.ll_empty_hobby, "field 'llEmptyHobby'", LinearLayout.class);
    target.tvInterviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_interview_title, "field 'tvInterviewTitle'", TextView.class);
    target.llEmptyInterview = Utils.findRequiredViewAsType(source, R.id.ll_empty_interview, "field 'llEmptyInterview'", LinearLayout.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager are not set in
    // this class.
    target.recyclerViewInterview = Utils.findRequiredViewAsType(source, R.id.recyclerView_interview, "field 'recyclerViewInterview'", RecyclerView.class);
    target.switchLinear = Utils.findRequiredViewAsType(source, R.id.switchLinear, "field 'switchLinear'", LinearLayout.class);
    // switchImg1 through switchImg10 are bound one by one in numeric order, and each id must exist
    // even if the screen shows fewer images.
    target.switchImg1 = Utils.findRequiredViewAsType(source, R.id.switchImg1, "field 'switchImg1'", ImageView.class);
    target.switchImg2 = Utils.findRequiredViewAsType(source, R.id.switchImg2, "field 'switchImg2'", ImageView.class);
    target.switchImg3 = Utils.findRequiredViewAsType(source, R.id.switchImg3, "field 'switchImg3'", ImageView.class);
    target.switchImg4 = Utils.findRequiredViewAsType(source, R.id.switchImg4, "field 'switchImg4'", ImageView.class);
    target.switchImg5 = Utils.findRequiredViewAsType(source, R.id.switchImg5, "field 'switchImg5'", ImageView.class);
    target.switchImg6 = Utils.findRequiredViewAsType(source, R.id.switchImg6, "field 'switchImg6'", ImageView.class);
    target.switchImg7 = Utils.findRequiredViewAsType(source, R.id.switchImg7, "field 'switchImg7'", ImageView.class);
    target.switchImg8 = Utils.findRequiredViewAsType(source, R.id.switchImg8, "field 'switchImg8'", ImageView.class);
    target.switchImg9 = Utils.findRequiredViewAsType(source, R.id.switchImg9, "field 'switchImg9'", ImageView.class);
    target.switchImg10 = Utils.findRequiredViewAsType(source, R.id.switchImg10, "field 'switchImg10'", ImageView.class);
    // The field name and the id need not match; lookup uses only the id, here R.id.scrollview for
    // mScrollview.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // mToolbar is bound to R.id.toolbar2, not to an id named toolbar, so renaming either the field
    // or the id needs this line changed to match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'mToolbar'", RelativeLayout.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoPriceStr = Utils.findRequiredViewAsType(source, R.id.tv_video_price_str, "field 'tvVideoPriceStr'", TextView.class);
    target.btnVideoChat = Utils.findRequiredViewAsType(source, R.id.btn_video_chat, "field 'btnVideoChat'", LinearLayout.class);
    target.btnImChat = Utils.findRequiredViewAsType(source, R.id.btn_im_chat, "field 'btnImChat'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llGenderBg = Utils.findRequiredViewAsType(source, R.id.ll_gender_bg, "field 'llGenderBg'", LinearLayout.class);
    target.llLevelBg = Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    target.ivCertReal = Utils.findRequiredViewAsType(source, R.id.iv_cert_real, "field 'ivCertReal'", ImageView.class);
    target.ivVideoCert = Utils.findRequiredViewAsType(source, R.id.iv_video_cert, "field 'ivVideoCert'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnEditUserInfo = Utils.findRequiredViewAsType(source, R.id.btn_edit_userInfo, "field 'btnEditUserInfo'", LinearLayout.class);
    target.userInfoText = Utils.findRequiredViewAsType(source, R.id.userInfoText, "field 'userInfoText'", TextView.class);
    target.btnSendStory = Utils.findRequiredViewAsType(source, R.id.btn_send_story, "field 'btnSendStory'", LinearLayout.class);
    target.llEditBottom = Utils.findRequiredViewAsType(source, R.id.ll_edit_bottom, "field 'llEditBottom'", LinearLayout.class);
    target.ic_cert_real = Utils.findRequiredViewAsType(source, R.id.ic_cert_real, "field 'ic_cert_real'", ImageView.class);
    target.ic_cert_video = Utils.findRequiredViewAsType(source, R.id.ic_cert_video, "field 'ic_cert_video'", ImageView.class);
    target.flow_dynamic_ll = Utils.findRequiredViewAsType(source, R.id.flow_dynamic_ll, "field 'flow_dynamic_ll'", LinearLayout.class);
    target.flow_dynamic_img = Utils.findRequiredViewAsType(source, R.id.flow_dynamic_img, "field 'flow_dynamic_img'", ImageView.class);
    target.flow_dynamic_img2 = Utils.findRequiredViewAsType(source, R.id.flow_dynamic_img2, "field 'flow_dynamic_img2'", ImageView.class);
    target.flow_dynamic_img3 = Utils.findRequiredViewAsType(source, R.id.flow_dynamic_img3, "field 'flow_dynamic_img3'", ImageView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.personDetailBlockingLL = Utils.findRequiredViewAsType(source, R.id.personDetailBlockingLL, "field 'personDetailBlockingLL'", LinearLayout.class);
    target.tvAccountCopyStatus = Utils.findRequiredViewAsType(source, R.id.tv_account_copy_status, "field 'tvAccountCopyStatus'", TextView.class);
    target.personDetailsContentLL = Utils.findRequiredViewAsType(source, R.id.personDetailsContentLL, "field 'personDetailsContentLL'", LinearLayout.class);
    target.personDetailsIndexCardLL = Utils.findRequiredViewAsType(source, R.id.personDetailsIndexCardLL, "field 'personDetailsIndexCardLL'", LinearLayout.class);
    target.userProfileText = Utils.findRequiredViewAsType(source, R.id.userProfileText, "field 'userProfileText'", TextView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.videoText, "field 'videoText'", TextView.class);
    target.personHeadImageLL = Utils.findRequiredViewAsType(source, R.id.personHeadImageLL, "field 'personHeadImageLL'", LinearLayout.class);
    // NiceImageView is a widget from the common library; the view at ivPersonHeadImage must be
    // that class or a subclass for the cast to succeed.
    target.ivPersonHeadImage = Utils.findRequiredViewAsType(source, R.id.ivPersonHeadImage, "field 'ivPersonHeadImage'", NiceImageView.class);
    // Last lookup; reaching the end of the constructor means every listed view was found and cast,
    // so the activity can use all these fields without null checks until unbind().
    target.iv_online1 = Utils.findRequiredViewAsType(source, R.id.iv_online1, "field 'iv_online1'", ImageView.class);
  }

  /**
   * Meant to be called once, typically when the activity is being torn down, to drop its
   * references to the bound views.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the long run of assignments below.
    PersonDetailsActivityNew target = this.target;
    // A second call finds the field already null and throws, so double unbinding fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step threw, a repeat call would
    // still be rejected.
    this.target = null;

    // Nulls each field set in the constructor, in the same order, so the activity stops holding
    // the view tree; any code in the activity that reads these fields after this point gets null.
    target.mBanner = null;
    target.online_banner_ll = null;
    target.iv_online = null;
    target.tv_online_banner = null;
    target.ivPlayState = null;
    target.tvPlayTime = null;
    target.llAudio = null;
    target.tvNickname = null;
    target.ivCertLogo = null;
    target.ivGenderIcon = null;
    target.tvAge = null;
    target.ivLevel = null;
    target.tvFocus = null;
    target.rlDescribe = null;
    target.tvDynamicTitle = null;
    target.tvDynamicMore = null;
    target.llEmptyDynamic = null;
    target.flowDynamic = null;
    target.tvUserinfoTitle = null;
    target.tvAccountCopy = null;
    target.tvUserAge = null;
    target.tvUserGender = null;
    target.tvUserCity = null;
    target.tvUserHeight = null;
    target.tvUserJob = null;
    target.tvUserConstellation = null;
    target.tvUserReal = null;
    target.tvUserVideoCert = null;
    target.tvUserSign = null;
    target.tvAchievementTitle = null;
    target.ivNobleText = null;
    target.ivNobleIcon = null;
    target.rlNobleBg = null;
    target.tvTagTitle = null;
    target.flIntention = null;
    target.llEmptyIntention = null;
    target.intentionLinear = null;
    target.intention1 = null;
    target.intention2 = null;
    target.intention3 = null;
    target.tvHobbyTitle = null;
    target.flHobby = null;
    target.llEmptyHobby = null;
    target.tvInterviewTitle = null;
    target.llEmptyInterview = null;
    target.recyclerViewInterview = null;
    target.switchLinear = null;
    target.switchImg1 = null;
    target.switchImg2 = null;
    target.switchImg3 = null;
    target.switchImg4 = null;
    target.switchImg5 = null;
    target.switchImg6 = null;
    target.switchImg7 = null;
    target.switchImg8 = null;
    target.switchImg9 = null;
    target.switchImg10 = null;
    target.mScrollview = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.tvVideoName = null;
    target.tvVideoPriceStr = null;
    target.btnVideoChat = null;
    target.btnImChat = null;
    target.llBottom = null;
    target.llGenderBg = null;
    target.llLevelBg = null;
    target.ivLevelIcon = null;
    target.ivCertReal = null;
    target.ivVideoCert = null;
    target.btnMore = null;
    target.btnBack = null;
    target.btnEditUserInfo = null;
    target.userInfoText = null;
    target.btnSendStory = null;
    target.llEditBottom = null;
    target.ic_cert_real = null;
    target.ic_cert_video = null;
    target.flow_dynamic_ll = null;
    target.flow_dynamic_img = null;
    target.flow_dynamic_img2 = null;
    target.flow_dynamic_img3 = null;
    target.tvPublish = null;
    target.personDetailBlockingLL = null;
    target.tvAccountCopyStatus = null;
    target.personDetailsContentLL = null;
    target.personDetailsIndexCardLL = null;
    target.userProfileText = null;
    target.videoText = null;
    target.personHeadImageLL = null;
    target.ivPersonHeadImage = null;
    // Last field cleared; any field added to the constructor that is not also nulled here keeps
    // its view reachable from the activity after unbind().
    target.iv_online1 = null;

    // Called after this class's own fields are cleared, the reverse of the constructor, so the
    // superclass unbinds its part last.
    super.unbind();
  }
}
