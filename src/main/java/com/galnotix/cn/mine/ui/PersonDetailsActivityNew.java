/*
 * Shows one user's profile page, loaded from the user id passed in the launching Intent. initData
 * reads the extras, wires the click and scroll listeners, shows the loading state and asks
 * PersonDetailsPresenter for the details. The presenter answers through showUserDetails, which
 * goes to renderUserInfo. renderUserInfo picks a layout by the account status, and for normal
 * accounts fills the full profile through bindUserDetails and showAnswers. Follow results come
 * back through onFollowToggled and failures through onError. The fields userDetails, voiceUrl,
 * voiceDuration and photoUrls are filled while binding and read later by click handlers, so those
 * handlers rely on the details having arrived first.
 */
package com.galnotix.cn.mine.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.P2PSessionState;
import com.fentavo.commonlibrary.adapter.InterviewCardAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.KnowDialog;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.slide.OverLayCardLayoutCallback;
import com.fentavo.commonlibrary.slide.OverLayCardLayoutManager;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.ui.widget.RTextView;
import com.fentavo.commonlibrary.util.AppUtils;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.session.activity.InfoSettingActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.nex3z.flowlayout.FlowLayout;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.mine.contract.view.PersonDetailsView;
import com.galnotix.cn.mine.presenter.PersonDetailsPresenter;
import com.galnotix.cn.story.ui.PublishActivity;
import com.galnotix.cn.util.DebugLog;
import com.galnotix.cn.util.LivingCertNavigator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;

import statusbar.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PersonDetailsView so the presenter can hand results back to this activity through
 * showUserDetails, onFollowToggled and onError.
 */
public class PersonDetailsActivityNew extends AbsBaseActivity
    implements PersonDetailsView {

  /**
   * Intent extra key for the profile owner's id; initData reads it with -1 as the default when it
   * is absent.
   */
  public static String EXTRA_USER_ID = "userId";
  @BindView(R.id.tv_account_copy)
  TextView tvAccountCopy;
  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.user_profile_text)
  TextView userProfileText;
  @BindView(R.id.user_info_text)
  TextView userInfoText;
  @BindView(R.id.iv_level)
  TextView ivLevel;
  @BindView(R.id.tv_account_copy_status)
  TextView tvAccountCopyStatus;
  /**
   * The ten switchImg views are indicator dots under the interview card stack, one per card, at
   * most ten; updateSwitchImages decides how many are visible and highlightSwitchImage marks the
   * current one.
   */
  @BindView(R.id.people_details_switch_img1)
  ImageView switchImg1;
  @BindView(R.id.people_details_switch_img2)
  ImageView switchImg2;
  @BindView(R.id.people_details_switch_img3)
  ImageView switchImg3;
  @BindView(R.id.people_details_switch_img4)
  ImageView switchImg4;
  @BindView(R.id.people_details_switch_img5)
  ImageView switchImg5;
  @BindView(R.id.people_details_switch_img6)
  ImageView switchImg6;
  @BindView(R.id.people_details_switch_img7)
  ImageView switchImg7;
  @BindView(R.id.people_details_switch_img8)
  ImageView switchImg8;
  @BindView(R.id.people_details_switch_img9)
  ImageView switchImg9;
  @BindView(R.id.people_details_switch_img10)
  ImageView switchImg10;
  /**
   * userId
   */
  private int userId;
  /**
   * 语音播放器
   */
  private MediaPlayUtil mediaPlayer = new MediaPlayUtil();
  /**
   * Set from the voice info in bindUserDetails and played by onAudioClick; it keeps its previous
   * value when the profile has no voice info.
   */
  private String voiceUrl;
  /**
   * Voice length in milliseconds: showPlayTime receives it divided by 1000, and onPlayStateChanged
   * uses it as the countdown length.
   */
  private long voiceDuration;
  /**
   * 用户信息
   */
  private UserDetailsBean userDetails;
  /**
   * 页面来源
   */
  private int personFlag;
  /**
   * Countdown that refreshes the seconds label while the voice plays; it is cancelled and cleared
   * before each new playback and again in onDestroy.
   */
  private CountDownTimer playTimer;
  /**
   * Full-size image URLs of all dynamic entries, in the server's order, handed to the picture
   * viewer by the three preview methods; it is cleared before each refill so repeated binding does
   * not stack entries.
   */
  private List<String> photoUrls = new ArrayList<>();
  @BindView(R.id.toolbar)
  RelativeLayout mToolbar;
  @BindView(R.id.banner)
  Banner mBanner;
  @BindView(R.id.scrollview)
  NestedScrollView mScrollview;
  @BindView(R.id.flow_dynamic)
  FlowLayout flowDynamic;
  @BindView(R.id.iv_person_head_image)
  NiceImageView ivPersonHeadImage;
  @BindView(R.id.person_head_image_ll)
  LinearLayout personHeadImageLL;
  @BindView(R.id.recycler_view_interview)
  RecyclerView recyclerViewInterview;
  @BindView(R.id.people_details_switch_linear)
  LinearLayout switchLinear;
  @BindView(R.id.iv_online1)
  ImageView iv_online1;

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.btn_more)
  ImageView btnMore;
  @BindView(R.id.tv_user_sign)
  TextView tvUserSign;
  @BindView(R.id.fl_intention)
  FlowLayout flIntention;
  @BindView(R.id.fl_hobby)
  FlowLayout flHobby;
  @BindView(R.id.tv_user_city)
  TextView tvUserCity;
  @BindView(R.id.tv_user_height)
  TextView tvUserHeight;
  @BindView(R.id.iv_person_csign_text)
  ImageView ivNobleText;
  @BindView(R.id.iv_person_csign_icon)
  ImageView ivNobleIcon;
  @BindView(R.id.rl_describe)
  RelativeLayout rlDescribe;
  @BindView(R.id.ll_empty_dynamic)
  LinearLayout llEmptyDynamic;
  @BindView(R.id.ll_empty_hobby)
  LinearLayout llEmptyHobby;
  @BindView(R.id.ll_empty_intention)
  LinearLayout llEmptyIntention;
  @BindView(R.id.ll_empty_interview)
  LinearLayout llEmptyInterview;
  @BindView(R.id.tv_focus)
  TextView tvFocus;
  @BindView(R.id.entertainment_online_banner_ll)
  LinearLayout online_banner_ll;
  @BindView(R.id.middle_nested_scrollview1)
  LinearLayout personDetailsIndexCardLL;
  /**
   * 底部按钮布局
   */
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  /**
   * 底部按钮布局
   */
  @BindView(R.id.ll_edit_bottom)
  LinearLayout llEditBottom;
  @BindView(R.id.iv_online)
  ImageView iv_online;
  @BindView(R.id.entertainment_online_banner)
  TextView tv_online_banner;
  @BindView(R.id.middle_person_detail_content)
  LinearLayout personDetailsContentLL;
  @BindView(R.id.middle_black_tv_0340)
  TextView videoText;
  @BindView(R.id.tv_user_video_cert)
  TextView tvUserVideoCert;
  @BindView(R.id.flow_dynamic_img)
  ImageView flow_dynamic_img;
  @BindView(R.id.flow_dynamic_img_2)
  ImageView flow_dynamic_img2;
  @BindView(R.id.flow_dynamic_img_3)
  ImageView flow_dynamic_img3;
  @BindView(R.id.tv_dynamic_more)
  TextView tvDynamicMore;
  @BindView(R.id.flow_dynamic_ll)
  LinearLayout flow_dynamic_ll;
  @BindView(R.id.person_detail_intention_linear)
  LinearLayout intentionLinear;
  @BindView(R.id.person_detail_intentior_name_tv1)
  RTextView intention1;
  @BindView(R.id.person_detail_intentior_name_tv2)
  RTextView intention2;
  @BindView(R.id.person_detail_intentior_name_tv3)
  RTextView intention3;
  @BindView(R.id.ll_gender_bg)
  LinearLayout llGenderBg;
  @BindView(R.id.iv_gender_icon)
  ImageView ivGenderIcon;
  @BindView(R.id.tv_age)
  TextView tvAge;

  @BindView(R.id.ll_level_bg)
  LinearLayout llLevelBg;
  @BindView(R.id.middle_item_person_sex_iv)
  ImageView ivLevelIcon;
  @BindView(R.id.iv_cert_logo)
  ImageView ivCertLogo;

  @BindView(R.id.ll_person_detail_blocking)
  LinearLayout personDetailBlockingLL;
  @BindView(R.id.iv_cert_real)
  ImageView ivCertReal;
  @BindView(R.id.iv_cert_video)
  ImageView ivVideoCert;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.tv_user_age)
  TextView tvUserAge;
  @BindView(R.id.tv_user_gender)
  TextView tvUserGender;
  @BindView(R.id.tv_user_job)
  TextView tvUserJob;
  @BindView(R.id.tv_user_Constellation)
  TextView tvUserConstellation;
  @BindView(R.id.tv_achievement_title)
  TextView tvAchievementTitle;
  @BindView(R.id.tv_dynamic_title)
  TextView tvDynamicTitle;

  @BindView(R.id.rl_noble_bg)
  RelativeLayout rlNobleBg;
  @BindView(R.id.tv_hobby_title)
  TextView tvHobbyTitle;
  @BindView(R.id.tv_interview_title)
  TextView tvInterviewTitle;
  @BindView(R.id.tv_userinfo_title)
  TextView tvUserinfoTitle;
  @BindView(R.id.tv_tag_title)
  TextView tvTagTitle;

  @BindView(R.id.tv_user_real)
  TextView tvUserReal;

  @BindView(R.id.ic_cert_real)
  ImageView ic_cert_real;

  @BindView(R.id.ic_cert_video)
  ImageView ic_cert_video;

  @BindView(R.id.llAudio)
  LinearLayout llAudio;
  @BindView(R.id.btn_send_story)
  LinearLayout btnSendStory;
  @BindView(R.id.tv_video_price_str)
  TextView tvVideoPriceStr;
  /**
   * Becomes true once the activity comes back through onRestart; the two chat click handlers then
   * skip their personFlag 4 analytics event, while the page-view event in bindUserDetails is not
   * gated by it.
   */
  private boolean fromRestart = false;
  @BindView(R.id.btn_edit_user_info)
  LinearLayout btnEditUserInfo;
  @BindView(R.id.tv_publish)
  TextView tvPublish;
  @BindView(R.id.btn_im_chat)
  LinearLayout btnImChat;
  @BindView(R.id.btn_video_chat)
  LinearLayout btnVideoChat;
  @BindView(R.id.tv_play_time)
  TextView tvPlayTime;
  @BindView(R.id.iv_play_state)
  ImageView ivPlayState;
  @BindView(R.id.tv_video_name)
  TextView tvVideoName;

  /**
   * Delegates to the protected createPresenterInstance, which a subclass can override to supply a
   * different presenter; the rest of the class casts getPresenter() to PersonDetailsPresenter, so
   * any replacement must be of that type.
   */
  @Override
  protected BasePresenter createPresenter() {
    return createPresenterInstance();
  }

  /**
   * Entry point for opening a profile. personFlag changes behaviour later: 4 turns on the extra
   * analytics events and 1 makes the video button close this page instead of starting a session.
   */
  public static void launch(Context context, int userId, int personFlag) {
    Intent intent = new Intent(context, PersonDetailsActivityNew.class);
    intent.putExtra(EXTRA_USER_ID, userId);
    intent.putExtra("person_flag", personFlag);
    context.startActivity(intent);
  }

  protected PersonDetailsPresenter createPresenterInstance() {
    return new PersonDetailsPresenter();
  }


  /**
   * Order matters here: the extras must be read before setupListeners and loadUserDetails use
   * userId, and showLoading is paired with the hideLoading calls in renderUserInfo, showAnswers
   * and onError.
   */
  @Override
  protected void initData(Bundle savedInstanceState) {
    // Colour 0 is fully transparent, so the page content draws under the status bar;
    // setupListeners makes the toolbar taller by the status bar height to make room for it.
    StatusBarUtil.setStatusBarColor(this, 0);
    StatusBarUtil.setStatusBarMode(this, true, true);
    Intent intent = getIntent();
    // With the default -1, loadUserDetails is still called with -1, and updateActionButtons
    // compares "-1" against the stored account.
    userId = intent.getIntExtra(EXTRA_USER_ID, -1);
    personFlag = intent.getIntExtra("person_flag", 0);
    // Wraps the publish_bg bitmap in a drawable with rounded corners; the radius of 80 is in
    // pixels, not dp.
    RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(getResources(),
        BitmapFactory.decodeResource(getResources(), R.mipmap.publish_bg));
    create.setCornerRadius(80);
    btnSendStory.setBackground(create);
    setupListeners();

    // The request is asynchronous; nothing else on the page is filled until the presenter calls
    // showUserDetails.
    showLoading();
    ((PersonDetailsPresenter) getPresenter()).loadUserDetails(userId);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    fromRestart = true;
  }

  /**
   * Everything runs inside one try block, so if any bound view is missing, the listeners after the
   * failing line are never attached.
   */
  private void setupListeners() {
    try {
      // View.setOnScrollChangeListener exists only from API 23 (M); on older devices the toolbar
      // keeps its initial look while scrolling.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mScrollview != null) {
        mScrollview.setOnScrollChangeListener(
            new View.OnScrollChangeListener() {
              @Override
              public void onScrollChange(View view, int x, int y, int x1, int y1) {
                // The toolbar fades in over the first 100 px of scroll: y = 50 gives alpha 0.5,
                // and y = 100 or more is clamped to 1, a fully opaque toolbar.
                float alpha = y / 100F;
                if (alpha > 1) {
                  alpha = 1;
                }
                if (alpha <= 1) {
                  try {
                    // -1 as an ARGB int has every bit set, which is opaque white;
                    // getColorWithAlpha applies the scroll-based alpha to it for the toolbar
                    // background.
                    int baseColor = -1;
                    int color = ColorUtils.getColorWithAlpha(baseColor, alpha);
                    if (mToolbar != null) {
                      mToolbar.setBackgroundColor(color);
                    }
                    // baseColor is reused for the icon tint: black once the page has scrolled at
                    // all and white at the very top, where the icons sit over the photo banner.
                    // The title appears only after scrolling.
                    baseColor = y > 0 ? Color.BLACK : Color.WHITE;
                    mToolbarTitle.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
                    btnBack.setColorFilter(baseColor);
                    btnMore.setColorFilter(baseColor);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }
            });
      }
      // The layout params object is changed in place and not set back on the view, so the taller
      // height relies on the first layout pass happening after this call.
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
      layoutParams.height += ScreenUtil.getStatusBarHeight(this); //toolbar高度增加一个状态栏高度
      btnBack.setOnClickListener(v -> onBackClick(v));
      userProfileText.setOnClickListener(v -> onAgreementClick(v));
      tvDynamicMore.setOnClickListener(v -> onDynamicMoreClick(v));
      tvFocus.setOnClickListener(v -> onFocusClick(v));
      // Tapping the floating head image does the same as the video chat button, so it goes through
      // the same analytics and permission flow.
      if (personHeadImageLL != null) {
        personHeadImageLL.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            btnVideoChat.performClick();
          }
        });
      }
      btnVideoChat.setOnClickListener(v -> onVideoChatClick(v));
      btnImChat.setOnClickListener(v -> onImChatClick(v));
      btnMore.setOnClickListener(v -> onMoreClick(v));
      llAudio.setOnClickListener(v -> onAudioClick(v));
      btnEditUserInfo.setOnClickListener(v -> onEditClick(v));
      btnSendStory.setOnClickListener(v -> onSendStoryClick(v));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 返回
  private void onBackClick(View v) {
    // Closes only this page; playback and the timer are released in onDestroy.
    finish();
  }


  // 用户协议
  private void onAgreementClick(View v) {
    // Opens the user agreement page in a WebView screen, titled with the literal "用户协议".
    WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
  }

  // 跳转到更多动态
  private void onDynamicMoreClick(View v) {
    // Opens the full list of dynamics for the profile owner; the page itself shows at most three
    // thumbnails.
    UserDynamicActivity.start(this, userId);
  }

  // 关注取关
  private void onFocusClick(View v) {
    // tvFocus's selected state mirrors "already following": selected sends "del", unselected sends
    // "add". The button is flipped only when the presenter confirms through onFollowToggled, which
    // also hides the loading state.
    showLoading();
    UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_follow");
    if (tvFocus.isSelected()) {
      ((PersonDetailsPresenter) getPresenter()).updateFollow("del", userId);
    } else {
      ((PersonDetailsPresenter) getPresenter()).updateFollow("add", userId);
    }
  }

  // 视频
  private void onVideoChatClick(View v) {
    // This event is always sent; the detailed event below fires only for personFlag 4 and only if
    // the page has not been restarted. userDetails must already be bound, because its photos and
    // dynamics lists are read without a null check.
    UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_shipliao");
    // Event map: yhxb is the gender label, yhid the user id, yhdj the level, yhtps the photo
    // count, yhyyjs whether a voice intro exists, and yhdtts the dynamic count.
    if (4 == personFlag && !fromRestart && userDetails != null) {
      UserDetailsBean.VoiceinfoBean voiceinfo = userDetails.getVoiceInfo();
      boolean isUserGenderMan = GenderEnum.MALE.toString()
          .equals(userDetails.getGender());
      String userSex = isUserGenderMan ? "男" : "女";
      Map<String, String> map = new HashMap<>();
      map.put("yhxb", userSex);
      map.put("yhid", userId + "");//用户账号ID
      map.put("yhdj", userDetails.getLevel() + "");//字符串：用户等级
      map.put("yhtps", userDetails.getPhotos().size() + "");//写数字即可
      // Reports "有" only for a non-male user with voice info, the same rule that makes llAudio
      // visible.
      map.put("yhyyjs", (isUserGenderMan || voiceinfo == null) ? "没有" : "有");//写 有 或没有
      map.put("yhdtts", userDetails.getDynamicData().size() + "");
      UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqy_spl", map);
    }
    // Both microphone and camera are requested together; the call continues only when isAll is
    // true, so a partial grant does nothing.
    PermissionRequest.with(getContext())
        .permission(Manifest.permission.RECORD_AUDIO
            , Manifest.permission.CAMERA)
        .request(new PermissionCallback() {
          @Override
          public void hasPermission(List<String> granted, boolean isAll) {
            if (isAll) {
              // personFlag 1 closes this page and posts JumpMessageBean(1) on EventBus instead of
              // opening a session from here.
              if (1 == personFlag) {
                finish();
                EventBus.getDefault().post(new JumpMessageBean(1));
              } else {
                // When BaseApp.isIsMan() is true, the session starts at once. Otherwise
                // LivingCertNavigator runs first and the session starts only from aliveSuccess.
                // Both paths set the P2PSessionState flag before startP2PSession.
                if (BaseApp.isIsMan()) {
                  P2PSessionState.getInstance().setSelfStarted(true);
                  NimUIKit.startP2PSession(getContext(), userId + "");
                } else {
                  LivingCertNavigator.open(PersonDetailsActivityNew.this, 2, null,
                      true, new LivingCertNavigator.AliveCallback() {
                        @Override
                        public void aliveSuccess() {
                          P2PSessionState.getInstance().setSelfStarted(true);
                          NimUIKit.startP2PSession(getContext(), userId + "");
                        }
                      });
                }
              }
            }
          }

          @Override
          public void noPermission(List<String> deniedList, boolean isNeverAsk) {
            // The settings dialog appears only when the user chose never to be asked again; an
            // ordinary denial leaves the page unchanged.
            if (isNeverAsk) {
              DialogUtil.showNoPermissionDialog(PersonDetailsActivityNew.this, deniedList);
            }
          }
        });
  }

  // 聊天
  private void onImChatClick(View v) {
    // Same analytics as the video button but under event name "symk_grxqy_sl". No permission is
    // needed for text chat, so the session opens directly.
    UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_siliao");
    if (4 == personFlag && !fromRestart && userDetails != null) {
      UserDetailsBean.VoiceinfoBean voiceinfo = userDetails.getVoiceInfo();
      boolean isUserGenderMan = GenderEnum.MALE.toString()
          .equals(userDetails.getGender());
      String userSex = isUserGenderMan ? "男" : "女";
      Map<String, String> map = new HashMap<>();
      map.put("yhxb", userSex);
      map.put("yhid", userId + "");//用户账号ID
      map.put("yhdj", userDetails.getLevel() + "");//字符串：用户等级
      map.put("yhtps", userDetails.getPhotos().size() + "");//写数字即可
      map.put("yhyyjs", (isUserGenderMan || voiceinfo == null) ? "没有" : "有");//写 有 或没有
      map.put("yhdtts", userDetails.getDynamicData().size() + "");
      UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqy_sl", map);
    }
    // The message flag is stored before the session opens, so it is already set when the chat
    // screen starts.
    UserPrefs.setMessageFlag(1);
    NimUIKit.startP2PSession(getContext(), userId + "");
  }

  // 更多
  private void onMoreClick(View v) {
    // Opens the per-user settings screen, with the numeric id passed as text.
    InfoSettingActivity.startActivity(this, userId + "");
  }


  // 播放语音
  private void onAudioClick(View v) {
    // The previous playback and its countdown are released first, so a second tap restarts the
    // clip from the start instead of overlapping it or running two timers.
    mediaPlayer.onRelease();
    if (playTimer != null) {
      playTimer.cancel();
      playTimer = null;
    }
    mediaPlayer.play(getContext(), voiceUrl + "");
    // The state listener is attached after play is called; PLAYING and COMPLETE reach
    // onPlayStateChanged through it.
    mediaPlayer.setOnPlayState(s -> onPlayStateChanged(s));
  }

  /**
   * 音频播放状态改变
   */
  private void onPlayStateChanged(MediaPlayUtil.PlayState playState) {
    try {
      // COMPLETE only swaps the icon back. The seconds label is restored by the countdown's
      // onFinish, which runs on its own schedule.
      if (playState == MediaPlayUtil.PlayState.COMPLETE) {
        ivPlayState.setImageResource(R.mipmap.ic_video_pause);
      }
      if (playState == MediaPlayUtil.PlayState.PLAYING) {
        // 播放中
        ivPlayState.setImageResource(R.mipmap.ic_video_playing);
        // Counts down voiceDuration in one-second ticks. For 15000 ms the label shows about 14, 13
        // and so on, and onFinish sets it back to the full 15.
        playTimer = new CountDownTimer(voiceDuration, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            showPlayTime((int) (millisUntilFinished / 1000));
          }

          @Override
          public void onFinish() {
            showPlayTime((int) (voiceDuration / 1000));
          }
        };
        playTimer.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 编辑资料
  private void onEditClick(View v) {
    // Reachable only from llEditBottom, which updateActionButtons shows only on the user's own
    // profile.
    startActivity(new Intent(getContext(), EditPersonDetailsActivity.class));
  }

  // 发布故事
  private void onSendStoryClick(View v) {
    // Also on the own-profile bottom bar; it opens the story publishing screen with no extras.
    startActivity(new Intent(getContext(), PublishActivity.class));
  }

  /**
   * 展示播放时间
   *
   * @param duration 播放时间
   */
  private void showPlayTime(int duration) {
    // The closing quote mark works as a seconds sign: 8 becomes 8”. The null check and try block
    // keep a late timer tick from throwing.
    try {
      if (tvPlayTime != null) {
        tvPlayTime.setText(duration + "”");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 更新底部菜单按钮
   */
  private void updateActionButtons() {
    // Own profile means the stored IM account string equals the user id as text, for example
    // "1234" and 1234. Follow and more are then hidden. The callers first make both bottom bars
    // visible, and this narrows them to exactly one.
    boolean isCurrentUser = UserPrefs.getYxAccount().equals(String.valueOf(userId));
    if (isCurrentUser) {
      tvFocus.setVisibility(View.GONE);
      btnMore.setVisibility(View.GONE);
    }
    llBottom.setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);
    llEditBottom.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
  }

  /**
   * 展示用户信息
   *
   * @param userDetail 用户信息
   */
  @Override
  public void showUserDetails(UserDetailsBean userDetail) {
    // Presenter callback with the loaded details; all the branching by account status happens in
    // renderUserInfo.
    renderUserInfo(userDetail);

  }

  /**
   * Binds the full profile. renderUserInfo calls it only for status 2 and the normal statuses. It
   * caches the bean in userDetails for the chat handlers. On any exception, binding stops at the
   * failing line, the rest stays as in the layout, and loading is hidden.
   */
  private void bindUserDetails(UserDetailsBean userDetail) {
    try {
      userDetails = userDetail;
      ivVideoCert.setVisibility(userDetail.isVideoCert() ? View.VISIBLE : View.GONE);
      // isRealNew picks the "真人" label and the alive icon for both certification views. Inside
      // this branch the text is always "已认证", because the condition is already true; otherwise the
      // video-certification flag decides it.
      if (userDetail.isRealNew()) {
        videoText.setText("真人:");
        tvUserVideoCert.setText(userDetail.isRealNew() ? "已认证" : "未认证");
        ImageLoader.loadImage(getContext(), R.mipmap.ic_alive_auth, ic_cert_video);
        ImageLoader.loadImage(getContext(), R.mipmap.ic_alive_auth, ivVideoCert);
        ic_cert_video.setVisibility(userDetail.isRealNew() ? View.VISIBLE : View.GONE);
      } else {
        videoText.setText("视频:");
        tvUserVideoCert.setText(userDetail.isVideoCert() ? "已认证" : "未认证");
        ImageLoader.loadImage(getContext(), R.mipmap.ic_cert_video, ic_cert_video);
        ImageLoader.loadImage(getContext(), R.mipmap.ic_cert_video, ivVideoCert);
        ic_cert_video.setVisibility(userDetail.isVideoCert() ? View.VISIBLE : View.GONE);
      }
      boolean isUserGenderMan = GenderEnum.MALE.toString().equals(userDetail.getGender());
      String loginLabel = userDetail.getLoginLabel();
      // The online banner depends on an exact match with the text "在线"; a null label hides it.
      boolean isOnline = "在线".equals(loginLabel);
      online_banner_ll.setVisibility(isOnline ? View.VISIBLE : View.GONE);
      UserDetailsBean.VoiceinfoBean voiceinfo = userDetail.getVoiceInfo();
      // Page-view analytics for personFlag 4. Unlike the click events, it is not skipped after
      // onRestart, though binding only happens when details arrive.
      if (4 == personFlag) {
        String userSex = isUserGenderMan ? "男" : "女";
        Map<String, String> map = new HashMap<>();
        map.put("yhxb", userSex);
        map.put("yhid", userId + "");//用户账号ID
        map.put("yhdj", userDetail.getLevel() + "");//字符串：用户等级
        map.put("yhtps", userDetail.getPhotos().size() + "");//写数字即可
        map.put("yhyyjs", (isUserGenderMan || voiceinfo == null) ? "没有" : "有");//写 有 或没有
        map.put("yhdtts", userDetail.getDynamicData().size() + "");
        UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqym", map);
      }
      // The voice row appears only for non-male users that have voice info, but voiceUrl and the
      // duration label are set whenever voice info exists.
      llAudio.setVisibility(!isUserGenderMan && voiceinfo != null ? View.VISIBLE : View.GONE);
      if (voiceinfo != null) {
        voiceUrl = voiceinfo.getUrl();
        voiceDuration = voiceinfo.getDuration();
        // The duration is in milliseconds, so 8000 shows as 8”.
        showPlayTime(voiceinfo.getDuration() / 1000);
      }
      mScrollview.setVisibility(View.VISIBLE);
      mToolbarTitle.setText(userDetail.getNickName());
      // Gender picks the pill background and icon next to the age: the man styles when getGender
      // matches MALE.toString(), the woman styles for any other value.
      llGenderBg.setBackgroundResource(isUserGenderMan ?
          R.drawable.shape_gender_man_549df8_46e2e2
          : R.drawable.shape_gender_woman_549df8_46e2e2);
      ivGenderIcon.setImageResource(isUserGenderMan ?
          R.mipmap.ic_gender_man
          : R.mipmap.ic_gender_woman);
      tvAge.setText(String.valueOf(userDetail.getAge()));
      llLevelBg.setBackgroundResource(isUserGenderMan ?
          R.drawable.shape_man_level_ffa71f_ffde83
          : R.drawable.shape_woman_level_e985ec_bd5ddf);
      ivLevelIcon.setImageResource(isUserGenderMan ?
          R.mipmap.ic_man_level
          : R.mipmap.ic_woman_level);
      ivLevel.setText(String.valueOf(userDetail.getLevel()));
      ivLevel.setTextColor(getResources().getColor(isUserGenderMan ?
          R.color.level_text_man_color
          : R.color.level_text_woman_color));
      // The level pill is hidden when the server sets hideLevel, whatever the level number is.
      llLevelBg.setVisibility(userDetail.isHideLevel() ? View.GONE : View.VISIBLE);
      tvFocus.setText(userDetail.isCollected() ? R.string.user_focus_on : R.string.user_no_focus_on);
      tvFocus.setSelected(userDetail.isCollected());
      // The badge depends on gender and authStatus. At 1 or below it is hidden and the names are
      // dark grey. At 2 and 3 each gender gets its own icon and name colour. Above 3 the logo
      // becomes visible but no image is set and the names are dark grey.
      int authStatus = userDetail.getUserStatus();
      if (isUserGenderMan) {
        if (authStatus > 1) {
          ivCertLogo.setVisibility(View.VISIBLE);
          if (authStatus == 2) {
            ivCertLogo.setImageResource(R.mipmap.ic_hao);
            tvNickname.setTextColor(getResources().getColor(R.color.color_DF9221));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_DF9221));
          } else if (authStatus == 3) {
            ivCertLogo.setImageResource(R.mipmap.mine_qishi);
            tvNickname.setTextColor(getResources().getColor(R.color.color_F56300));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F56300));
          } else {
            tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
          }
        } else {
          tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
          mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
          ivCertLogo.setVisibility(View.GONE);
        }
      } else {
        if (authStatus > 1) {
          ivCertLogo.setVisibility(View.VISIBLE);
          if (authStatus == 2) {
            ivCertLogo.setImageResource(R.mipmap.ic_new_xiu);
            tvNickname.setTextColor(getResources().getColor(R.color.color_F65826));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F65826));
          } else if (authStatus == 3) {
            ivCertLogo.setImageResource(R.mipmap.ic_cert_goddess);
            tvNickname.setTextColor(getResources().getColor(R.color.color_F23F86));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F23F86));
          } else {
            tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
          }
        } else {
          tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
          mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
          ivCertLogo.setVisibility(View.GONE);
        }
      }
      ivCertReal.setVisibility(userDetail.isReal() ? View.VISIBLE : View.GONE);
      // The "ID: " prefix is shown on screen and removed again on copy, so "ID: 8899" copies as
      // "8899".
      tvAccountCopy.setText("ID: " + userDetail.getNumId());
      tvAccountCopy.setOnClickListener(v -> copyAccountId("ID: ", v));
      tvUserAge.setText(userDetail.getAge() + "岁");
      // These two labels compare getGender with MALE.getValue(), while isUserGenderMan above uses
      // MALE.toString().
      tvUserGender.setText(
          GenderEnum.MALE.getValue().equals(userDetail.getGender()) ? R.string.user_gender_man
              : R.string.user_gender_woman);
      tvTagTitle.setText(GenderEnum.MALE.getValue().equals(userDetail.getGender()) ? "Ta喜欢的类型"
          : "Ta的标签");
      // An empty city shows the "unknown" string resource instead of a blank field.
      tvUserCity.setText(TextUtils.isEmpty(userDetail.getCity()) ? getResources().getString(
          R.string.user_profile_state_unknow) : userDetail.getCity());
      // An empty height or "0" shows as unknown; "170" shows as "170cm".
      tvUserHeight.setText(
          (!TextUtils.isEmpty(userDetail.getHeight()) && !userDetail.getHeight().equals("0"))
              ? userDetail.getHeight() + "cm" : getResources()
              .getString(R.string.user_profile_state_unknow));
      // The progress text is hidden when empty, so the unknown fallback set on the next line is
      // never visible.
      userInfoText.setVisibility(
          TextUtils.isEmpty(userDetail.getInfoProgress()) ? View.GONE
              : View.VISIBLE);
      userInfoText.setText(TextUtils.isEmpty(userDetail.getInfoProgress()) ? getResources()
          .getString(R.string.user_profile_state_unknow) : userDetail.getInfoProgress());
      tvUserJob.setText(userDetail.getJob());
      tvUserConstellation.setText(userDetail.getConstellation());
      tvUserReal.setText(userDetail.isReal() ? R.string.user_cert_state
          : R.string.user_cert_state_no);
      tvUserReal.setTextColor(getResources().getColor(
          userDetail.isReal() ? R.color.user_cert_color
              : R.color.user_not_cert_color));
      ic_cert_real.setVisibility(userDetail.isReal() ? View.VISIBLE : View.GONE);
      tvUserVideoCert
          .setTextColor(getResources().getColor(
              userDetail.isVideoCert() ? R.color.user_cert_color
                  : R.color.user_not_cert_color));
      tvUserSign.setText(userDetail.getSignature());
      // 贵族标识
      int nobleFlag = 0;
      // nobleFlag is fixed at 0 just above, so updateNobleBadge always takes its default branch
      // and shows the level-0 images.
      updateNobleBadge(nobleFlag);
      tvVideoPriceStr.setText(userDetail.getPriceStr());
      List<UserDetailsBean.DynamicDataBean> dynamics = userDetail.getDynamicData();
      // Only the first three dynamics get thumbnails, but every entry's full image goes into
      // photoUrls. Five dynamics give three thumbnails and five viewer pages. With none, the views
      // keep the layout's empty state.
      if (dynamics != null && dynamics.size() > 0) {
        llEmptyDynamic.setVisibility(View.GONE);
        flow_dynamic_ll.setVisibility(View.VISIBLE);
        if (photoUrls.size() != 0) {
          photoUrls.clear();
        }
        for (int i = 0; i < dynamics.size(); i++) {
          if (i == 0) {
            ImageLoader.loadUrlRadiusCircle(getContext(), dynamics.get(i).getThumImage(),
                flow_dynamic_img, 10);
          }
          if (i == 1) {
            ImageLoader.loadUrlRadiusCircle(getContext(), dynamics.get(i).getThumImage(),
                flow_dynamic_img2, 10);
          }
          if (i == 2) {
            ImageLoader.loadUrlRadiusCircle(getContext(), dynamics.get(i).getThumImage(),
                flow_dynamic_img3, 10);
          }
          photoUrls.add(dynamics.get(i).getImage());
        }
        // Each thumbnail opens the viewer at its own position (0, 1 or 2) within photoUrls, so the
        // viewer can page through all the dynamics.
        flow_dynamic_img.setOnClickListener(v -> previewFirstDynamic(dynamics, userDetail, v));
        flow_dynamic_img2.setOnClickListener(v -> {
          if (dynamics.size() > 1) {
            previewSecondDynamic(dynamics, userDetail, v);
          }
        });
        flow_dynamic_img3.setOnClickListener(v -> {
          if (dynamics.size() > 2) {
            previewThirdDynamic(dynamics, userDetail, v);
          }
        });
      }
      List<String> skills = userDetail.getSkills();
      // Skills fill three fixed RTextViews in order; any skill after the third is ignored. 40 dp,
      // converted to pixels, is used as a large corner radius for pill-shaped chips.
      if (skills != null && skills.size() > 0) {
        llEmptyIntention.setVisibility(View.GONE);
        intentionLinear.setVisibility(View.VISIBLE);
        for (int i = 0; i < skills.size(); i++) {
          int dp = AppUtils.dip2px(this, 40);
          if (i == 0) {
            intention1.setText(skills.get(0));
            intention1.setCornerRadius(dp);
          }
          if (i == 1) {
            intention2.setText(skills.get(1));
            intention2.setCornerRadius(dp);
          }
          if (i == 2) {
            intention3.setText(skills.get(2));
            intention3.setCornerRadius(dp);
          }
        }
      }
      List<UserDetailsBean.TagBean> tags = userDetail.getTag();
      // One chip is inflated per tag and appended to flHobby, 40 dp tall with the same pill
      // radius. Binding does not clear flHobby first.
      if (tags != null && tags.size() > 0) {
        llEmptyHobby.setVisibility(View.GONE);
        for (UserDetailsBean.TagBean data : tags) {
          RTextView tag = (RTextView) LayoutInflater.from(this)
              .inflate(R.layout.view_intention_item, null, false);
          int dp = AppUtils.dip2px(this, 40);
          tag.setNormalBackgroundColor(getResources().getColor(R.color.tag_normal_bg_color));
          tag.setTextColor(getResources().getColor(R.color.tag_normal_text_color));
          tag.setCornerRadius(dp);
          tag.setText(data.getName());
          tag.setHeight(dp);
          flHobby.addView(tag);
        }
      }
      //展示问答卡片
      showAnswers(userDetail.getAnswer());
    } catch (Exception e) {
      // Hiding loading here ensures the spinner does not stay up when binding fails partway.
      e.printStackTrace();
      hideLoading();
    }
  }

  /**
   * Copies the label's current text with the prefix removed, then confirms with a toast.
   */
  private void copyAccountId(String prefix, View v) {
    ClipboardUtil
        .copy(tvAccountCopy.getText().toString().replace(prefix, ""));
    ToastHelper.showToast(this, "复制成功");
  }

  /**
   * The cast works because photoUrls is always created as an ArrayList. The three preview methods
   * differ only in the index they open at.
   */
  private void previewFirstDynamic(List<UserDetailsBean.DynamicDataBean> dynamics,
      UserDetailsBean detailsBean
      , View v) { //查看大图
    ShowActivity.start(getContext(), dynamics.get(0).getImage(), detailsBean.getNickName(), 0,
        (ArrayList<String>) photoUrls);
  }

  private void previewSecondDynamic(List<UserDetailsBean.DynamicDataBean> dynamics,
      UserDetailsBean detailsBean
      , View v) { //查看大图
    ShowActivity.start(getContext(), dynamics.get(1).getImage(), detailsBean.getNickName(), 1,
        (ArrayList<String>) photoUrls);
  }

  private void previewThirdDynamic(List<UserDetailsBean.DynamicDataBean> dynamics,
      UserDetailsBean detailsBean
      , View v) { //查看大图
    ShowActivity.start(getContext(), dynamics.get(2).getImage(), detailsBean.getNickName(), 2,
        (ArrayList<String>) photoUrls);
  }

  // 更换UI
  public void renderUserInfo(UserDetailsBean details) {
    // The banner is built for every status. Then status picks the layout: 0 deleted, 3 blocked, 4
    // banned, 2 violation with a dialog, anything else normal. Only 2 and the normal case run
    // bindUserDetails. The floating head image and hideLoading follow for all statuses.
    DebugLog.log(TAG, " 用户各种状态 initUserStatus:" + details.getStatus());
    tvNickname.setText(details.getNickName());
    boolean isUserGenderMan = GenderEnum.MALE.toString().equals(details.getGender());
    // 添加轮播图.
    mBanner.setAdapter(new BannerImageAdapter(details.getPhotos()) {
      @Override
      public void onBindView(Object holder, Object data, int position, int size) {
        bindImage((BannerImageHolder) holder, (String) data, position, size);
      }

      public void bindImage(BannerImageHolder holder, String data, int position, int size) {
        // The loader is given the gender, so an image that fails to load can use a gender-specific
        // placeholder.
        ImageLoader.loadImageWithGender(PersonDetailsActivityNew.this, details.getGender(),
            details.getPhotos().get(position), holder.imageView);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.imageView.setOnClickListener(v -> openPhotoPreview(details, position, v));
      }

      // Opens the viewer at the tapped banner position over all profile photos, passing the head
      // image as the first image argument.
      private void openPhotoPreview(UserDetailsBean details, int position, View v) { //查看大图
        ShowActivity.start(PersonDetailsActivityNew.this.getContext(), details.getHeadImage(),
            details.getNickName(), position, (ArrayList<String>) details.getPhotos());
      }
    }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
    // Status 0 (deleted account): only the banner, nickname and the deletion notice remain; every
    // action and content section is hidden, including both bottom bars.
    if (details.getStatus() == 0) {
      tvAccountCopyStatus.setVisibility(View.VISIBLE);
      tvAccountCopyStatus.setText("该用户已永久注销账号");
      personDetailBlockingLL.setVisibility(View.GONE);
      btnMore.setVisibility(View.GONE);
      online_banner_ll.setVisibility(View.GONE);
      llAudio.setVisibility(View.GONE);
      personDetailsIndexCardLL.setVisibility(View.GONE);
      tvFocus.setVisibility(View.GONE);
      personDetailsContentLL.setVisibility(View.GONE);
      llBottom.setVisibility(View.GONE);
      llEditBottom.setVisibility(View.GONE);
    } else {
      // Status 3 shows the blocking panel and the index card with the plain ID, but hides follow,
      // audio, content and both bottom bars, leaving only the more button as an action.
      if (3 == details.getStatus()) {
        personDetailBlockingLL.setVisibility(View.VISIBLE);
        personDetailsIndexCardLL.setVisibility(View.VISIBLE);
        tvAccountCopyStatus.setVisibility(View.VISIBLE);
        tvAccountCopyStatus.setText("ID: " + details.getNumId());
        llGenderBg.setBackgroundResource(isUserGenderMan ?
            R.drawable.shape_gender_man_549df8_46e2e2
            : R.drawable.shape_gender_woman_549df8_46e2e2);
        ivGenderIcon.setImageResource(isUserGenderMan ?
            R.mipmap.ic_gender_man
            : R.mipmap.ic_gender_woman);
        tvAge.setText(String.valueOf(details.getAge()));

        llLevelBg.setBackgroundResource(!isUserGenderMan ?
            R.drawable.shape_woman_level_e985ec_bd5ddf
            : R.drawable.shape_man_level_ffa71f_ffde83);
        ivLevelIcon.setImageResource(!isUserGenderMan ?
            R.mipmap.ic_woman_level
            : R.mipmap.ic_man_level);
        ivLevel.setText(String.valueOf(details.getLevel()));
        ivLevel.setTextColor(getResources().getColor(isUserGenderMan ?
            R.color.level_text_man_color
            : R.color.level_text_woman_color));
        ivCertReal.setVisibility(details.isReal() ? View.VISIBLE : View.GONE);
        ivVideoCert.setVisibility(details.isVideoCert() ? View.VISIBLE : View.GONE);
        if (details.isRealNew()) {
          ImageLoader.loadImage(getContext(), R.mipmap.ic_alive_auth, ivVideoCert);
        } else {
          ImageLoader.loadImage(getContext(), R.mipmap.ic_cert_video, ivVideoCert);
        }
        // A level of 0 hides the pill, for example a fresh account at level 0.
        llLevelBg.setVisibility((!details.isHideLevel() && details.getLevel() != 0)
            ? View.VISIBLE : View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        online_banner_ll.setVisibility(View.GONE);
        llAudio.setVisibility(View.GONE);
        tvFocus.setVisibility(View.GONE);
        personDetailsContentLL.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llEditBottom.setVisibility(View.GONE);
      } else if (4 == details.getStatus()) {
        tvAccountCopyStatus.setVisibility(View.VISIBLE);
        online_banner_ll.setVisibility(View.VISIBLE);
        llAudio.setVisibility(View.VISIBLE);
        tvFocus.setVisibility(View.VISIBLE);
        personDetailsIndexCardLL.setVisibility(View.VISIBLE);
        tvAccountCopyStatus.setText("该用户账号已被永久封禁！");
        llGenderBg.setBackgroundResource(isUserGenderMan ?
            R.drawable.shape_gender_man_549df8_46e2e2
            : R.drawable.shape_gender_woman_549df8_46e2e2);
        ivGenderIcon.setImageResource(isUserGenderMan ?
            R.mipmap.ic_gender_man
            : R.mipmap.ic_gender_woman);
        tvAge.setText(String.valueOf(details.getAge()));

        llLevelBg.setBackgroundResource(!isUserGenderMan ?
            R.drawable.shape_woman_level_e985ec_bd5ddf
            : R.drawable.shape_man_level_ffa71f_ffde83);
        ivLevelIcon.setImageResource(!isUserGenderMan ?
            R.mipmap.ic_woman_level
            : R.mipmap.ic_man_level);
        ivLevel.setText(String.valueOf(details.getLevel()));
        ivLevel.setTextColor(getResources().getColor(isUserGenderMan ?
            R.color.level_text_man_color
            : R.color.level_text_woman_color));
        ivCertReal.setVisibility(details.isReal() ? View.VISIBLE : View.GONE);
        ivVideoCert.setVisibility(details.isVideoCert() ? View.VISIBLE : View.GONE);
        if (details.isRealNew()) {
          ImageLoader.loadImage(getContext(), R.mipmap.ic_alive_auth, ivVideoCert);
        } else {
          ImageLoader.loadImage(getContext(), R.mipmap.ic_cert_video, ivVideoCert);
        }
        String loginLabel = details.getLoginLabel();
        boolean isOnline = "在线".equals(loginLabel);
        // Recomputes the online banner just after it was made visible above; the final state
        // follows the "在线" match.
        online_banner_ll.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        UserDetailsBean.VoiceinfoBean voiceinfo = details.getVoiceInfo();
        llAudio.setVisibility(!isUserGenderMan && voiceinfo != null ? View.VISIBLE : View.GONE);
        if (voiceinfo != null) {
          voiceUrl = voiceinfo.getUrl();
          voiceDuration = voiceinfo.getDuration();
          showPlayTime(voiceinfo.getDuration() / 1000);
        }
        tvFocus
            .setText(
                details.isCollected() ? R.string.user_focus_on : R.string.user_no_focus_on);
        tvFocus.setSelected(details.isCollected());
        llLevelBg.setVisibility((!details.isHideLevel() && details.getLevel() != 0)
            ? View.VISIBLE : View.GONE);

        personDetailBlockingLL.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llEditBottom.setVisibility(View.GONE);
        personDetailsContentLL.setVisibility(View.GONE);
      } else if (2 == details.getStatus()) {
        tvAccountCopyStatus.setVisibility(View.GONE);
        personDetailBlockingLL.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        personDetailsIndexCardLL.setVisibility(View.VISIBLE);
        tvFocus.setVisibility(View.VISIBLE);
        personDetailsContentLL.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llEditBottom.setVisibility(View.VISIBLE);
        updateActionButtons();
        bindUserDetails(details);
        //如果页面未销毁，才显示弹窗
        if (false == ((Activity) getContext()).isDestroyed()) {
          KnowDialog knowDialog = new KnowDialog(getContext());
          knowDialog.show();
          knowDialog.setSureText("确定");
          knowDialog.setContent("此用户违规");
          // Confirming both dismisses the dialog and finishes the page, so a flagged profile
          // cannot stay open after the notice.
          knowDialog.getSureButton().setOnClickListener(v -> onViolationConfirm(knowDialog, v));
        }
      } else {
        // Any other status, 1 included, is a normal account: all sections are shown, then
        // updateActionButtons leaves one bottom bar and bindUserDetails fills the content.
        tvAccountCopyStatus.setVisibility(View.GONE);
        personDetailBlockingLL.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        personDetailsIndexCardLL.setVisibility(View.VISIBLE);
        tvFocus.setVisibility(View.VISIBLE);
        personDetailsContentLL.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llEditBottom.setVisibility(View.VISIBLE);
        updateActionButtons();
        bindUserDetails(details);
      }
    }
    // The same own-profile test as updateActionButtons; on your own page the floating head image
    // is never shown.
    if (UserPrefs.getYxAccount().equals(String.valueOf(userId))) {
      // 自己不展示自己的头像
      if (personHeadImageLL != null) {
        personHeadImageLL.setVisibility(View.GONE);
      }
    } else {
      // 别人的，根据后台开关判断是否展示。
      ThemeBean theme = SP.getTheme();
      // Runs only when the theme switch TalkFunShow is 1. The head image fades in after 5 s over
      // 1.5 s, and at 10 s fades out over 1.5 s and is then removed, so it is visible for about 5
      // s.
      if (null != theme && 1 == theme.getTalkFunShow()) {
        new Handler().postDelayed(() -> revealHeadImage(), 5 * 1000);
        iv_online1.setVisibility("在线".equalsIgnoreCase(details.getLoginLabel()) ? View.VISIBLE
            : View.GONE);
        ImageLoader
            .loadImageWithGender(getContext(), details.getGender(), details.getHeadImage(),
                ivPersonHeadImage);
        new Handler().postDelayed(() -> concealHeadImage(), 10 * 1000);
      }
    }
    hideLoading();
  }

  // 违规提示确认后关闭页面
  private void onViolationConfirm(KnowDialog knowDialog, View v) {
    // The dialog is dismissed before finishing so the page does not close with the dialog still on
    // it.
    knowDialog.dismiss();
    finish();
  }

  private void revealHeadImage() {
    // Called from the 5 s delayed Handler post in renderUserInfo.
    fadeInHeadImage();
  }

  private void concealHeadImage() {
    // Called from the 10 s delayed Handler post in renderUserInfo.
    fadeOutHeadImage();
  }

  private void fadeInHeadImage() {
    // The null check covers a layout without this view; renderUserInfo checks it the same way.
    if (personHeadImageLL == null) {
      return;
    }
    // The view must be visible before the alpha animation starts, or the fade would not be seen.
    personHeadImageLL.setVisibility(View.VISIBLE);
    ValueAnimator objectAnimator =
        ObjectAnimator.ofFloat(personHeadImageLL, "alpha", 0f, 0.45f, 1f);
    objectAnimator.setDuration(1500L);
    objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
    objectAnimator.setInterpolator(new LinearOutSlowInInterpolator());
    objectAnimator.start();
  }

  private void fadeOutHeadImage() {
    if (personHeadImageLL == null) {
      return;
    }
    // Made visible again so the fade-out shows even if the earlier fade-in did not run.
    personHeadImageLL.setVisibility(View.VISIBLE);
    ValueAnimator objectAnimator =
        ObjectAnimator.ofFloat(personHeadImageLL, "alpha", 1f, 0.55f, 0f);
    objectAnimator.setDuration(1500L);
    objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
    objectAnimator.setInterpolator(new LinearOutSlowInInterpolator());
    objectAnimator.start();
    // The listener is added right after start but still gets the end callback, which comes on a
    // later frame.
    objectAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (personHeadImageLL != null) {
          // Once fully transparent the view is set to GONE, so it stops taking taps that would
          // trigger the video call.
          personHeadImageLL.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  /**
   * Converts each answer into a ToMeBean for the card adapter. mList is reversed here and again
   * inside showInterviewCards, so the cards end in the server's order.
   */
  private void showAnswers(List<UserDetailsBean.AnswerBean> answerList) {
    try {
      List<ToMeBean> mList = new ArrayList<ToMeBean>();
      if (answerList != null && answerList.size() > 0) {
        for (int i = 0; i < answerList.size(); i++) {
          ToMeBean toMeBean = new ToMeBean();
          toMeBean.setId(answerList.get(i).getId());
          toMeBean.setAnswer(answerList.get(i).getAnswer());
          toMeBean.setQuestion(answerList.get(i).getQuestion());
          toMeBean.setQuestionId(answerList.get(i).getQuestionId());
          mList.add(toMeBean);
        }
      }
      // Both the card stack and the dots row depend only on whether the answer list is non-empty.
      recyclerViewInterview.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
      switchLinear.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
      if (mList.size() > 0) {
        llEmptyInterview.setVisibility(View.GONE);
        Collections.reverse(mList);
        showInterviewCards(mList);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Called even when cards were built without error, so loading is hidden once the card section
    // is done.
    hideLoading();
  }

  /**
   * Odd positions get the alternate background and every card records its position: three cards
   * give bg false, true, false with indexes 0, 1, 2. The dot count is updated before the adapter
   * is attached.
   */
  private void showInterviewCards(List<ToMeBean> mList) {
    Collections.reverse(mList);
    for (int i = 0; i < mList.size(); i++) {
      if (i % 2 != 0) {
        mList.get(i).setBg(true);
      } else {
        mList.get(i).setBg(false);
      }
      mList.get(i).setIndex(i);
    }
    updateSwitchImages(mList.size());
    InterviewCardAdapter adapter = new InterviewCardAdapter(R.layout.card_item, mList);
    recyclerViewInterview.setLayoutManager(new OverLayCardLayoutManager(this));
    recyclerViewInterview.setAdapter(adapter);
    adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data, null));
    // Swiping is enabled only with two or more cards, since a single card has nothing to cycle to.
    if (mList.size() > 1) {
      // 实例化OverLayCardLayoutCallback
      OverLayCardLayoutCallback layoutCallback = new OverLayCardLayoutCallback();

      // 初始化回调
      layoutCallback.setOnSwipeListener(new OverLayCardLayoutCallback.OnSwipeListener() {
        @Override
        public void onSwiped(int adapterPosition, int direction) {
          try {
            Log.e("lihua",
                "PersonDetailActivityNew --> onSwiped方法 --> adapterPosition:" + adapterPosition);
            if ((direction == ItemTouchHelper.LEFT) || (direction == ItemTouchHelper.RIGHT)) {
              // A left or right swipe moves the swiped card to the front of the data list and
              // redraws it. For example, [A, B, C] with C swiped at position 2 becomes [C, A, B],
              // so cards cycle instead of being removed.
              adapter.getData().add(0, adapter.getData().remove(adapterPosition));
              adapter.notifyDataSetChanged();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio) {
        }
      });
      // Attaches the swipe callback to the card RecyclerView so swipes on it call onSwiped above.
      new ItemTouchHelper(layoutCallback).attachToRecyclerView(recyclerViewInterview);
      // The click listener only logs the position; tapping a card has no other effect.
      adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
          Log.e("lihua",
              "PersonDetailActivityNew --> onItemClick方法 --> position:" + position);
        }
      });
    }
    // Registered for any card count, so with a single card the selection can still highlight the
    // first dot.
    adapter.setOnCardListener(new InterviewCardAdapter.OnCardListener() {
      @Override
      public void onCardSelected(int position) {
        highlightSwitchImage(position);
      }

      @Override
      public void onRelease(boolean isRelease) {
      }
    });
  }

  /**
   * Shows the first number dots and hides the rest: 3 shows dots 1 to 3. Any other value,
   * including 0 or more than 10, shows only the first dot.
   */
  public void updateSwitchImages(int number) {
    if (number == 10) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.VISIBLE);
      switchImg7.setVisibility(View.VISIBLE);
      switchImg8.setVisibility(View.VISIBLE);
      switchImg9.setVisibility(View.VISIBLE);
      switchImg10.setVisibility(View.VISIBLE);
    } else if (number == 9) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.VISIBLE);
      switchImg7.setVisibility(View.VISIBLE);
      switchImg8.setVisibility(View.VISIBLE);
      switchImg9.setVisibility(View.VISIBLE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 8) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.VISIBLE);
      switchImg7.setVisibility(View.VISIBLE);
      switchImg8.setVisibility(View.VISIBLE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 7) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.VISIBLE);
      switchImg7.setVisibility(View.VISIBLE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 6) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.VISIBLE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 5) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.VISIBLE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 4) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.VISIBLE);
      switchImg5.setVisibility(View.GONE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 3) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.VISIBLE);
      switchImg4.setVisibility(View.GONE);
      switchImg5.setVisibility(View.GONE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 2) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.VISIBLE);
      switchImg3.setVisibility(View.GONE);
      switchImg4.setVisibility(View.GONE);
      switchImg5.setVisibility(View.GONE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else if (number == 1) {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.GONE);
      switchImg3.setVisibility(View.GONE);
      switchImg4.setVisibility(View.GONE);
      switchImg5.setVisibility(View.GONE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    } else {
      switchImg1.setVisibility(View.VISIBLE);
      switchImg2.setVisibility(View.GONE);
      switchImg3.setVisibility(View.GONE);
      switchImg4.setVisibility(View.GONE);
      switchImg5.setVisibility(View.GONE);
      switchImg6.setVisibility(View.GONE);
      switchImg7.setVisibility(View.GONE);
      switchImg8.setVisibility(View.GONE);
      switchImg9.setVisibility(View.GONE);
      switchImg10.setVisibility(View.GONE);
    }
  }

  public void highlightSwitchImage(int index) {
    // Gives the dot at index (0 to 9) the a888ff highlight drawable and the other nine the dcdeff
    // drawable. Indexes outside that range change nothing.
    switch (index) {
      case 0:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 1:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 2:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 3:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 4:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 5:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 6:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 7:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 8:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg9);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg10);
        break;
      case 9:
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_a888ff_r8,
            switchImg10);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg1);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg2);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg3);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg4);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg5);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg6);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg7);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg8);
        ImageLoader.loadIdCircle(PersonDetailsActivityNew.this, R.drawable.bg_person_dcdeff_r8,
            switchImg9);
        break;
    }
  }

  /**
   * 更新贵族标识
   */
  private void updateNobleBadge(int nobleFlag) {
    // Each flag from 1 to 4 picks its own background, text and icon images; anything else falls
    // back to the level-0 set. All three views are always set.
    int bg = 0;
    int text = 0;
    int icon = 0;
    switch (nobleFlag) {
      case 1:
        bg = R.mipmap.ic_noble_bg_1;
        text = R.mipmap.ic_noble_text_1;
        icon = R.mipmap.ic_noble_icon_1;
        break;
      case 2:
        bg = R.mipmap.ic_noble_bg_2;
        text = R.mipmap.ic_noble_text_2;
        icon = R.mipmap.ic_noble_icon_2;
        break;
      case 3:
        bg = R.mipmap.ic_noble_bg_3;
        text = R.mipmap.ic_noble_text_3;
        icon = R.mipmap.ic_noble_icon_3;
        break;
      case 4:
        bg = R.mipmap.ic_noble_bg_4;
        text = R.mipmap.ic_noble_text_4;
        icon = R.mipmap.ic_noble_icon_4;
        break;
      default:
        bg = R.mipmap.ic_noble_bg_0;
        text = R.mipmap.ic_noble_text_0;
        icon = R.mipmap.ic_noble_icon_0;
        break;
    }
    rlNobleBg.setBackgroundResource(bg);
    ivNobleText.setImageResource(text);
    ivNobleIcon.setImageResource(icon);
  }

  /**
   * 关注回调
   */
  @Override
  public void onFollowToggled() {
    // Flips the state on confirmation. The text here uses literal strings, while bindUserDetails
    // sets the same button from string resources.
    hideLoading();
    if (tvFocus.isSelected()) {
      tvFocus.setSelected(false);
    } else {
      tvFocus.setSelected(true);
    }
    tvFocus.setText(tvFocus.isSelected() ? "已关注" : "未关注");
  }

  @Override
  public void onError(String error, int errorCode) {
    // Hides the loading state that the load or follow request showed, then shows the error text in
    // a toast.
    hideLoading();
    ToastUtils.s(getContext(), "" + error);
  }

  @Override
  protected void onDestroy() {
    // Cancels the countdown and releases the player so no tick or playback outlives the page, then
    // sends the return analytics event.
    super.onDestroy();
    if (playTimer != null) {
      playTimer.cancel();
      playTimer = null;
    }
    if (mediaPlayer != null) {
      mediaPlayer.onRelease();
    }
    UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_return");
  }

  @Override
  public Context getContext() {
    // The page uses the activity itself as its context; the isDestroyed cast in renderUserInfo
    // relies on this.
    return this;
  }

  @Override
  protected int getLayoutResource() {
    // Layout that holds every view bound by the BindView fields above.
    return R.layout.activity_person_details_new;
  }

}
