/*
 * Drives the "mine" tab screen: it shows the signed-in user's profile, counters, wallet figures
 * and a banner, and routes each tap to another screen or a web page. It loads banners and theme
 * once when the view is set up, and asks MinePresenter for user info whenever the tab resumes, is
 * shown again, or gets a JumpMessageBean with index 2. Results come back through the MineView
 * callbacks showBanners, showUserInfo and showTheme, which fill the ButterKnife-bound views. The
 * banners list is kept in the same order as the images handed to the banner widget, so a click
 * position can index into it. Time on screen is measured between onResume and onPause and reported
 * as an analytics event.
 */
package com.galnotix.cn.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseFragment;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.JumpRouter;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.charge.BalanceActivity;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.mine.presenter.MinePresenter;
import com.galnotix.cn.mine.contract.view.MineView;
import com.galnotix.cn.msg.ContactActivity;
import com.galnotix.cn.setting.view.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statusbar.util.StatusBarUtil;

public class MineFragment extends AbsBaseFragment implements MineView {
    @BindView(R.id.iv_head_image)
    NiceImageView ivHeadImage;
    @BindView(R.id.tv_toUserHome)
    TextView tvToUserHome;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.ll_cert_bg)
    LinearLayout ll_cert_bg;
    @BindView(R.id.iv_is_cert)
    TextView iv_is_cert;
    @BindView(R.id.ll_gender_bg)
    LinearLayout llGenderBg;
    @BindView(R.id.iv_gender_icon)
    ImageView ivGenderIcon;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.iv_level)
    TextView ivLevel;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sweet_num)
    TextView tvSweetNum;
    @BindView(R.id.sweetLL)
    LinearLayout sweetLL;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.focusLL)
    LinearLayout focusLL;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.fansLL)
    LinearLayout fansLL;
    @BindView(R.id.tv_cash_num)
    TextView tvCashNum;
    @BindView(R.id.tv_cash_text)
    TextView tv_cash_text;
    @BindView(R.id.iv_rightIcon)
    ImageView ivRightIcon;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_gift_text)
    TextView tv_gift_text;
    @BindView(R.id.tv_balance_num)
    TextView tvBalanceNum;
    @BindView(R.id.tv_balance_text)
    TextView tv_balance_text;
    @BindView(R.id.viewPoint)
    View viewPoint;
    @BindView(R.id.btnOpenVip)
    LinearLayout btnOpenVip;
    @BindView(R.id.tv_visitors_num)
    TextView tvVisitorsNum;
    @BindView(R.id.rl_giftActivity)
    RelativeLayout rlGiftActivity;
    @BindView(R.id.rl_nobleCenter)
    RelativeLayout rlNobleCenter;
    @BindView(R.id.rl_minWallet)
    RelativeLayout rlMinWallet;
    @BindView(R.id.rl_invitePolite)
    RelativeLayout rlInvitePolite;
    @BindView(R.id.rl_mineLevel)
    RelativeLayout rlMineLevel;
    @BindView(R.id.rl_videoPrice)
    RelativeLayout rlVideoPrice;
    @BindView(R.id.rl_help_kefu)
    RelativeLayout rl_help_kefu;
    @BindView(R.id.btn_system_message)
    ImageView btnSystemMessage;
    @BindView(R.id.btn_mine_setting)
    ImageView btnMineSetting;
    @BindView(R.id.banner)
    com.galnotix.cn.widget.Banner banner;

    private int currentIndex = -1;
    /**
     * Holds the beans behind the banner images in display order; the banner click handler reads
     * the URL from banners.get(position), so this list must be replaced in the same order as the
     * images passed to setBannerData.
     */
    private List<BannerBean> banners = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps whatever is returned here, and every later getPresenter() call in
        // this class casts it to MinePresenter, so the object must be a MinePresenter.
        return createMinePresenter();
    }

    /**
     * Stores the given url in the arguments bundle under the "url" key; nothing in this class
     * reads that argument back.
     */
    public static MineFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses can override this to supply a different MinePresenter subclass; createPresenter
     * delegates here.
     */
    protected MinePresenter createMinePresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    /**
     * User info is not requested here; onResume and onHiddenChanged fetch it, so the profile
     * refreshes on every return to the tab while banners and theme load only once per view.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((MinePresenter) getPresenter()).loadBanners();
        ((MinePresenter) getPresenter()).loadTheme();
        // 控制特定View的显示隐藏
        initVisibility();
        bindListeners();
    }

    /**
     * Fixed starting state for the optional rows; the customer-service and video-price rows are
     * shown or hidden later by showTheme instead.
     */
    private void initVisibility() {
        rlGiftActivity.setVisibility(View.VISIBLE);
        rlMinWallet.setVisibility(View.VISIBLE);
        rlInvitePolite.setVisibility(View.VISIBLE);
        rlMineLevel.setVisibility(View.VISIBLE);
        rlNobleCenter.setVisibility(View.GONE);
    }

    /**
     * Every handler takes the clicked View but none uses it; the lambdas only forward to the named
     * methods.
     */
    private void bindListeners() {
        tvCashNum.setOnClickListener(v -> onCashNumClick(v));
        tvGiftNum.setOnClickListener(v -> onGiftNumClick(v));
        tvBalanceNum.setOnClickListener(v -> onBalanceNumClick(v));
        tv_cash_text.setOnClickListener(v -> onCashTextClick(v));
        tv_gift_text.setOnClickListener(v -> onGiftTextClick(v));
        tv_balance_text.setOnClickListener(v -> onBalanceTextClick(v));
        btnOpenVip.setOnClickListener(v -> onOpenVipClick(v));
        rlNobleCenter.setOnClickListener(v -> onNobleCenterClick(v));
        rl_help_kefu.setOnClickListener(v -> onKefuClick(v));
        ivSign.setOnClickListener(v -> onSignClick(v));
        sweetLL.setOnClickListener(v -> onSweetClick(v));
        focusLL.setOnClickListener(v -> onFocusClick(v));
        fansLL.setOnClickListener(v -> onFansClick(v));
        btnSystemMessage.setOnClickListener(v -> onSystemMessageClick(v));
        btnMineSetting.setOnClickListener(v -> onSettingClick(v));
        tvToUserHome.setOnClickListener(v -> onUserHomeClick(v));
        rlGiftActivity.setOnClickListener(v -> onGiftActivityClick(v));
        rlMinWallet.setOnClickListener(v -> onWalletClick(v));
        rlInvitePolite.setOnClickListener(v -> onInviteClick(v));
        rlMineLevel.setOnClickListener(v -> onLevelClick(v));
        rlVideoPrice.setOnClickListener(v -> onVideoPriceClick(v));

        // The banner click ignores the link argument for navigation: link only decides which extra
        // analytics event fires, and the page opened is always the URL of the bean at the same
        // position.
        if (banner != null) {
            banner.setOnBannerClickListener(new com.galnotix.cn.widget.Banner.OnBannerClickListener() {
                @Override
                public void onBannerCLick(int position, String link, String popUp) {
                    if (link.equals("invited")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "shouy_invitebanner");
                    }
                    if (link.equals("r_video_match")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "peidui_banner");
                    }
                    // The URL is wrapped in an H5UrlBean and serialised to JSON because
                    // JumpRouter.route takes a JSON string and a context.
                    H5UrlBean h5UrlBean = new H5UrlBean();
                    h5UrlBean.setUrl(banners.get(position).getUrl());
                    JumpRouter.route(new Gson().toJson(h5UrlBean), requireContext());
                }
            });
        }
    }

    /**
     * The three number views and their three text labels all open BalanceActivity; a number and
     * its label send the same event key, so tapping either counts as one action.
     */
    private void onCashNumClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djch");
        // 现金余额 -> BalanceActivity
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    private void onGiftNumClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djyd");
        // 礼物余额 -> BalanceActivity
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    private void onBalanceNumClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djxx");
        // 余额 -> BalanceActivity
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    private void onCashTextClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djch");
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    private void onGiftTextClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djyd");
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    private void onBalanceTextClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djxx");
        startActivity(new Intent(getContext(), BalanceActivity.class));
    }

    /**
     * Opening VIP does not navigate anywhere; it only shows a short toast saying the feature is
     * not open yet.
     */
    private void onOpenVipClick(View view) {
        // 开通VIP按钮点击
        // 暂时提示不开放
        Toast.makeText(mContext, "该功能暂未开放", Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty on purpose: initVisibility sets this row to GONE, so the listener is never reached
     * while that holds.
     */
    private static void onNobleCenterClick(View view) {
        // 显示为gone，暂不可点击
    }

    /**
     * This row is shown only when showTheme sees getMineKefu() equal to 1; the chat screen is
     * started from the hosting activity.
     */
    private void onKefuClick(View view) {
        UmengEventUtil.onEvent(getContext(), "wode_kefu");
        MeiQiaUtil.start(getActivity());
    }

    private void onSignClick(View view) {
        // 签到按钮点击
        WebViewActivity.start(getContext(), H5RouterUtil.getSigninUrl(), "签到");
    }

    private void onSweetClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djqy");
        // The sweet, focus and fans counters open the same ContactActivity with 0, 1 and 2
        // respectively, matching their left-to-right order.
        ContactActivity.start(getContext(), 0);
    }

    private void onFocusClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djgz");
        ContactActivity.start(getContext(), 1);
    }

    private void onFansClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djfs");
        ContactActivity.start(getContext(), 2);
    }

    private void onSystemMessageClick(View view) {
        // 系统消息按钮点击
        startActivity(new Intent(getContext(), SystemMessageActivity.class));
    }

    private void onSettingClick(View view) {
        // 设置按钮点击
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void onUserHomeClick(View view) {
        // 进入个人主页
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_bianii");
        // Integer.parseInt throws NumberFormatException if the stored account is null or not a
        // plain decimal number, so the account stored in UserPrefs must be numeric for this tap to
        // work.
        PersonDetailsActivityNew.launch(getContext(), Integer.parseInt(UserPrefs.getYxAccount()), 3);
    }

    private void onGiftActivityClick(View view) {
        // 礼物福利点击
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_zhuanyund");
        WebViewActivity.start(getContext(), H5RouterUtil.getEarningsUrl(), "福利奖励");
    }

    /**
     * The screen is picked from the saved theme: a getWalletStyle() of 0 opens ChargeActivity, any
     * other value opens ChargeNewActivity, and with no theme available it falls back to
     * ChargeActivity.
     */
    private void onWalletClick(View view) {
        // 我的钱包
        ThemeBean themeBean = SP.getTheme();
        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djqb_ljzf_zfcg");
        if (themeBean != null) {
            if (themeBean.getWalletStyle() == 0) {
                startActivity(new Intent(getContext(), ChargeActivity.class));
            } else {
                startActivity(new Intent(getContext(), ChargeNewActivity.class));
            }
        } else {
            startActivity(new Intent(getContext(), ChargeActivity.class));
        }
    }

    private void onInviteClick(View view) {
        // 邀请有礼点击
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_yaoq");
        WebViewActivity.start(getContext(), H5RouterUtil.getInviteUrl(), "邀请有礼");
    }

    private void onLevelClick(View view) {
        // 等级中心点击
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getEvelUrl(), "我的等级");
    }

    private void onVideoPriceClick(View view) {
        // 视频聊价点击
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getVideoPriceUrl(), "视频聊价");
    }

    /**
     * The gender flag is true only when the gender string equals GenderEnum.MALE.toString(); any
     * other value, including null, gets the female avatar frame, badge colours and level style
     * throughout this method.
     */
    private void bindUserInfo(UserInfoBean userInfoBean) {

        boolean gender = GenderEnum.MALE.toString().equals(userInfoBean.getGender());
        if (gender) {
            // The 50 passed with the avatar URL goes to ImageLoader together with the image view;
            // the male and female variants differ only in the loader method used.
            ImageLoader.loadUrlRadiusCircleMan(getContext(), userInfoBean.getHeadImage(), this.ivHeadImage, 50);
        } else {
            ImageLoader.loadUrlRadiusCircleWoman(getContext(), userInfoBean.getHeadImage(), this.ivHeadImage, 50);
        }

        this.tvNickname.setText(userInfoBean.getNickName());

        this.tvSweetNum.setText(String.valueOf(userInfoBean.getSweet()));
        this.tvFocusNum.setText(String.valueOf(userInfoBean.getFollowing()));
        this.tvFansNum.setText(String.valueOf(userInfoBean.getFollowers()));

        UserInfoBean.WalletBean wallet = userInfoBean.getWallet();
        // With no wallet object the three balance views keep whatever text they already had, so
        // stale figures from an earlier bind can remain.
        if (wallet != null) {
            this.tvCashNum.setText(String.valueOf(wallet.getCash())); //显示现金数量
            this.tvGiftNum.setText(String.valueOf(wallet.getGift())); //显示礼物数量
            this.tvBalanceNum.setText(String.valueOf(wallet.getBalance())); //显示余额数量
        }

        // 加v标识
        int individualStatus = userInfoBean.getUserStatus();
        if (gender) {
            if (individualStatus > 1) {
                ivMark.setVisibility(View.VISIBLE);
                if (individualStatus == 2) {
                    ivMark.setImageResource(R.mipmap.ic_hao);
                    tvNickname.setTextColor(getResources().getColor(R.color.color_DF9221));
                } else if (individualStatus == 3) {
                    ivMark.setImageResource(R.mipmap.mine_qishi);
                    tvNickname.setTextColor(getResources().getColor(R.color.color_F56300));
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                }
            }
        } else {
            if (individualStatus > 1) {
                ivMark.setVisibility(View.VISIBLE);
                if (individualStatus == 2) {
                    ivMark.setImageResource(R.mipmap.ic_new_xiu);
                    tvNickname.setTextColor(getResources().getColor(R.color.color_F65826));
                } else if (individualStatus == 3) {//女神
                    ivMark.setImageResource(R.mipmap.ic_cert_goddess);
                    tvNickname.setTextColor(getResources().getColor(R.color.color_F23F86));
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                }
            }
        }

        // The real-name flag drives both the selected state of the badge background and its label,
        // so both views always agree.
        ll_cert_bg.setSelected(userInfoBean.isReal());
        iv_is_cert.setText(userInfoBean.isReal() ? "已认证" : "未认证");

        // The gender badge, its icon, the level badge background, icon and text colour all switch
        // on the same flag computed at the top.
        llGenderBg.setBackgroundResource(gender ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);
        ivGenderIcon.setImageResource(gender ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
        this.tvAge.setText(String.valueOf(userInfoBean.getAge()));

        llLevelBg.setBackgroundResource(gender ? R.drawable.shape_man_level_ffa71f_ffde83 : R.drawable.shape_woman_level_e985ec_bd5ddf);
        ivLevelIcon.setImageResource(gender ? R.mipmap.ic_man_level : R.mipmap.ic_woman_level);
        this.ivLevel.setText(String.valueOf(userInfoBean.getLevel()));
        this.ivLevel.setTextColor(getResources().getColor(gender ? R.color.level_text_man_color : R.color.level_text_woman_color));
        // The level badge is made visible after its contents are set, so it appears only once a
        // user has been bound.
        this.llLevelBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        // A null or empty list returns early and keeps the previous banners and images, so a
        // failed or empty reload does not blank the banner.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            banners.clear();
            banners.addAll(bannerBeans);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bannerBeans.size(); i++) {
                // String concatenation turns a null image URL into the text "null" instead of
                // passing null to the banner.
                images.add("" + bannerBeans.get(i).getImg_url());
            }
            banner.setBannerData(images);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // The user is stored globally and the gender saved to preferences before the views are
        // filled, so other code reading BaseApp.data or UserPrefs sees the same user this screen
        // shows.
        BaseApp.data = userInfoBean;
        UserPrefs.setGender(userInfoBean.getGender());
        bindUserInfo(userInfoBean);
    }

    @Override
    public void showTheme(ThemeBean mTheme) {
        // A null theme hides both the customer-service and the video-price rows and skips saving;
        // otherwise the theme is stored as a JSON string under the "theme" key.
        if (mTheme != null && 1 == mTheme.getMineKefu()) {
            rl_help_kefu.setVisibility(View.VISIBLE);
        } else {
            rl_help_kefu.setVisibility(View.GONE);
        }
        if (mTheme != null) {
            SP.put("theme", JSONObject.toJSONString(mTheme));
        }
        // 视频聊价：shipinliaojia=1 且用户是女性时显示
        if (mTheme != null && mTheme.getShipinliaojia() == 1 && BaseApp.isFemale()) {
            rlVideoPrice.setVisibility(View.VISIBLE);
        } else {
            rlVideoPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, int type) {
        // Any loading indicator is hidden before the message is shown; prefixing "" makes a null
        // message display as "null" instead of failing.
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Timestamps in milliseconds used to measure how long the screen stays in the foreground
     * between onResume and onPause.
     */
    private long resumeTime = 0l;
    private long pauseTime = 0l;

    @Override
    public void onResume() {
        // The resume time is recorded before requesting user info, and the info is requested on
        // every resume so changes made on other screens show when returning.
        super.onResume();
        recordResumeTime();
        ((MinePresenter) getPresenter()).loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            FragmentActivity activity = requireActivity();
            StatusBarUtil.setStatusBarColor(activity, 0);
            // 设置白色系statusbar
            StatusBarUtil.setStatusBarMode(activity, true, true);
            ((MinePresenter) getPresenter()).loadUserInfo();
        }
    }

    /**
     * Public so that code outside this class can restart the stay-time measurement; onResume calls
     * it on every resume.
     */
    public void recordResumeTime() {
        resumeTime = System.currentTimeMillis();
    }


    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        long staySeconds = (pauseTime - resumeTime) / 1000;
        Map<String, String> map_daojishi = new HashMap<>();//页面停留时长埋点
        map_daojishi.put("time", "" + UmengEventUtil.sectionTime(staySeconds));
        UmengEventUtil.onEvent(AppContext.getInstance(), "my_time", map_daojishi);
    }

    /**
     * Delivered on the main thread because the reload leads to view updates; only a message with
     * index 2 triggers a user-info reload, and all other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        if (jumpMessageBean.index == 2) {
            ((MinePresenter) getPresenter()).loadUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (banner != null) {
            banner.onTimerDestroy();
        }
    }
}
