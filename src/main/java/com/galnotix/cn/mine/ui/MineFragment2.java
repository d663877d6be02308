/*
 * Shows the signed-in user's "mine" screen. On resume, or when the fragment is shown again, it
 * asks MinePresenter to refresh, and the presenter answers through showUserInfo, which caches
 * the bean, stores the gender and repaints through setUserInfo. The gender in that bean picks one
 * of two layouts: male shows the charge icon, earnings block and item list, and female shows
 * income figures and its own item list. Clicks record an analytics event and then open the wallet,
 * settings, an ARouter route or a WebViewActivity page. The time between onResume and onPause is
 * bucketed and reported as an event.
 */
package com.galnotix.cn.mine.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseFragment;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.presenter.MinePresenter;
import com.galnotix.cn.mine.contract.view.MineView;
import com.galnotix.cn.setting.view.SettingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statusbar.util.StatusBarUtil;

/**
 * 我的主界面
 */
public class MineFragment2 extends AbsBaseFragment implements MineView {

    /**
     * Every BindView2 field starts out null and is filled by ViewInjector.inject in initData, so
     * no code may touch these views before that call.
     */
    @BindView2(R.id.viewStubItemList)
    LinearLayout womanItemList;
    @BindView2(R.id.tvWomanTodayEarning)
    TextView womanTodayEarning;
    @BindView2(R.id.tvWomanMonthEarning)
    TextView womanMonthEarning;
    @BindView2(R.id.rlGetClounds)
    RelativeLayout getClounds;
    @BindView2(R.id.rlWomenEarningsDetail)
    RelativeLayout earningsDetail;
    @BindView2(R.id.rlWomenTask)
    RelativeLayout task;
    @BindView2(R.id.rlWomenMyWallet)
    RelativeLayout myWallet;
    @BindView2(R.id.rlWomenInvited)
    RelativeLayout invited;
    @BindView2(R.id.rlWomenLevel)
    RelativeLayout womenLevel;
    @BindView2(R.id.rlWomanVideoRaisePrices)
    RelativeLayout videoRaisePrices;
    @BindView2(R.id.rlManLevelt)
    RelativeLayout manLevel;
    @BindView2(R.id.tvPer)
    TextView per;
    /**
     * Last ThemeBean read from SP; initData and each wallet click read it again, so a theme stored
     * later takes effect on the next click.
     */
    private ThemeBean theme;

    @BindView2(R.id.ivCharge)
    ImageView charge;
    @BindView2(R.id.ivHeader)
    ImageView header;
    @BindView2(R.id.llTop)
    LinearLayout top;
    @BindView2(R.id.rlSignIn)
    RelativeLayout signIn;
    @BindView2(R.id.tvGalnoTix)
    TextView galnoTix;
    @BindView2(R.id.tvFocusOn)
    TextView focusOn;
    @BindView2(R.id.tvFans)
    TextView fans;
    @BindView2(R.id.llManEarnings)
    LinearLayout manEarnings;
    @BindView2(R.id.llManItemList)
    LinearLayout manItemList;
    @BindView2(R.id.tvAge)
    TextView age;
    @BindView2(R.id.tvNickName)
    TextView nickName;
    @BindView2(R.id.ivSetting)
    ImageView setting;
    @BindView2(R.id.rlHeader)
    RelativeLayout headerLayout;

    @BindView2(R.id.rlWallet)
    RelativeLayout wallet;
    @BindView2(R.id.rlInvestGift)
    RelativeLayout investGift;
    @BindView2(R.id.tvVedioCert)
    TextView vedioCert;
    @BindView2(R.id.tvImgLevel)
    TextView imgLevel;
    @BindView2(R.id.tvCash)
    TextView cash;
    @BindView2(R.id.tvGift)
    TextView gift;
    @BindView2(R.id.tvBalance)
    TextView balance;
    @BindView2(R.id.viewStubWomanEarnings)
    LinearLayout womanEarnings;

    /**
     * Wall-clock milliseconds: startTime is set in onResume through markStartTime and pauseTime in
     * onPause, and their difference is the visible span that gets reported.
     */
    private long startTime = 0;
    private long pauseTime = 0;

    /**
     * The age label's styling from the layout, captured after injection so the male path can
     * restore it after the woman styling was applied.
     */
    private Drawable ageDefaultBackground;
    private Drawable[] ageDefaultDrawables;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply the presenter; onResume and
        // onHiddenChanged cast it to MinePresenter.
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection must come first, because the theme check and bindClickListeners below
        // dereference bound views.
        ViewInjector.inject(this, mRootView);
        ageDefaultBackground = age.getBackground();
        ageDefaultDrawables = age.getCompoundDrawablesRelative();
        theme = SP.getTheme();
        // With no stored theme the video price row keeps whatever visibility the layout gives it.
        if (theme != null) {
            if (theme.getShipinliaojia() == 0) {  //该组件需要在右侧增加“视频聊价”按钮  0：关闭   1 ：开启
                videoRaisePrices.setVisibility(View.GONE);
            } else {
                videoRaisePrices.setVisibility(View.VISIBLE);
            }
        }

        bindClickListeners();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts before the refresh, so the duration reported in onPause covers only
        // this visible span.
        markStartTime();
        // 数据刷新
        ((MinePresenter) getPresenter()).loadUserInfo();
    }

    /**
     * 切换到当前的mineFragment，刷新数据
     *
     * @param hidden boolean
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions do not call onResume, so the status bar reset and the refresh are
        // repeated here each time the tab becomes visible; requireActivity throws if the fragment
        // is detached.
        if (!hidden) {
            FragmentActivity activity = requireActivity();
            StatusBarUtil.setStatusBarColor(activity, ColorUtils.setColor(R.color.transparent));
            StatusBarUtil.setStatusBarMode(activity, true, true);
            // 切换直接刷新
            ((MinePresenter) getPresenter()).loadUserInfo();
        }
    }

    /**
     * 设置个人信息信息
     *
     * @param bean UserInfoBean
     */
    private void setUserInfo(UserInfoBean bean) {
        // Any gender string other than MALE's toString, null included, takes the female path; for
        // example a bean whose gender is null is drawn with the woman styling.
        boolean isMan = GenderEnum.MALE.toString().equals(bean.getGender());
        if (isMan) ImageLoader.loadUrlRadiusCircleMan(getContext(), bean.getHeadImage(), header, 90);
        else ImageLoader.loadUrlRadiusCircleWoman(getContext(), bean.getHeadImage(), header, 90);
        nickName.setText(bean.getNickName());
        // A certified user sees 已认证 and the label is disabled, so its click listener to the
        // authorize page stops firing; an uncertified user keeps it clickable.
        vedioCert.setText(bean.getVideo_cert() ? "已认证" : "未认证");
        vedioCert.setEnabled(!bean.getVideo_cert());
        age.setText(String.valueOf(bean.getAge()));
        imgLevel.setText(String.valueOf(bean.getLevel()));
        galnoTix.setText("倾友 " + bean.getSweet());
        focusOn.setText("关注 " + bean.getFollowing());
        fans.setText("粉丝 " + bean.getFollowers());

        // Wallet and income are optional parts of the bean; when they are null the earlier texts
        // stay on screen unchanged.
        if (bean.getWallet() != null) {
            cash.setText(bean.getWallet().getCash() + "");
            gift.setText(bean.getWallet().getGift() + "");
            balance.setText(bean.getWallet().getBalance() + "");
        }
        if (bean.getW_income() != null) {
            womanTodayEarning.setText(bean.getW_income().getD_income() + "");
            womanMonthEarning.setText(bean.getW_income().getM_income() + "");
        }

        // Each branch sets every section's visibility explicitly, so a bean whose gender differs
        // from the last one fully switches the layout.
        if (!isMan) {
            top.setBackground(ResourcesUtil.setResourceId(R.mipmap.mine_woman_headbg));
            signIn.setBackground(ResourcesUtil.setResourceId(R.mipmap.mine_qd_bg));
            signIn.setVisibility(View.GONE);
            int color = getResources().getColor(R.color.app_woman_color);
            galnoTix.setTextColor(color);
            focusOn.setTextColor(color);
            fans.setTextColor(color);
            DrawableUtils.setDrawableLeft(age, R.mipmap.index_small_woman, getContext());
            age.setBackground(ResourcesUtil.setResourceId(R.drawable.woman_label));
            manEarnings.setVisibility(View.GONE);
            manItemList.setVisibility(View.GONE);
            womanEarnings.setVisibility(View.VISIBLE);
            womanItemList.setVisibility(View.VISIBLE);
            charge.setVisibility(View.GONE);

        } else {
            charge.setVisibility(View.VISIBLE);
            manEarnings.setVisibility(View.VISIBLE);
            manItemList.setVisibility(View.VISIBLE);
            womanEarnings.setVisibility(View.GONE);
            womanItemList.setVisibility(View.GONE);
            top.setBackground(ResourcesUtil.setResourceId(R.mipmap.mine_man_headbg));
            signIn.setBackground(ResourcesUtil.setResourceId(R.mipmap.mine_qd_blue_bg));
            signIn.setVisibility(View.VISIBLE);
            age.setBackground(ageDefaultBackground);
            age.setCompoundDrawablesRelative(ageDefaultDrawables[0], ageDefaultDrawables[1],
                    ageDefaultDrawables[2], ageDefaultDrawables[3]);
            int color = getResources().getColor(R.color.app_man_color);
            galnoTix.setTextColor(color);
            focusOn.setTextColor(color);
            fans.setTextColor(color);
        }
        bean.isSVip();
    }

    /**
     * Called only after injection. Several rows share the same destination, and the static
     * references are used where a handler needs nothing from the fragment.
     */
    private void bindClickListeners() {
        // 男性个人标签
        per.setOnClickListener(this::openMyProfile);
        // 我的钱包 回显
        charge.setOnClickListener(this::openWallet);

        vedioCert.setOnClickListener(MineFragment2::openAuthorize);

        // 男 我的钱包
        wallet.setOnClickListener(this::onWalletClick);
        setting.setOnClickListener(this::openSettings);
        investGift.setOnClickListener(this::openInvite);
        manLevel.setOnClickListener(this::openLevel);
        headerLayout.setOnClickListener(this::openProfile);
        earningsDetail.setOnClickListener(this::openEarnings);
        task.setOnClickListener(MineFragment2::onTaskClick);

        myWallet.setOnClickListener(this::openChargePage);
        invited.setOnClickListener(this::onInviteClick);
        womenLevel.setOnClickListener(this::onLevelClick);
        videoRaisePrices.setOnClickListener(this::openVideoPrice);
        signIn.setOnClickListener(this::openSignIn);
        getClounds.setOnClickListener(this::openCloudEarnings);
    }

    private void openMyProfile(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_bianii");
        // parseInt throws NumberFormatException if the stored account is empty or not numeric.
        int accountId = Integer.parseInt(UserPrefs.getYxAccount());
        PersonDetailsActivityNew.launch(getContext(), accountId, 2);
    }

    private void openWallet(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_qianbao");
        // The theme is read again on each click: walletStyle 0, or no stored theme, opens
        // ChargeActivity, and any other value opens ChargeNewActivity. For example, walletStyle 1
        // opens ChargeNewActivity.
        theme = SP.getTheme();
        if (theme != null) {
            if (theme.getWalletStyle() == 0) {
                startActivity(new Intent(getContext(), ChargeActivity.class));
            } else {
                startActivity(new Intent(getContext(), ChargeNewActivity.class));
            }
        } else {
            startActivity(new Intent(getContext(), ChargeActivity.class));
        }
    }

    private static void openAuthorize(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_weirenz");
        // Navigates by route path string through ARouter with no extras; the fragment is not
        // needed, so the method is static.
        ARouter.getInstance()
                .build("/app/MyAuthorizeActivity")
                .navigation();
    }

    private void onWalletClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_qianbao");
        theme = SP.getTheme();
        if (theme != null) {
            if (theme.getWalletStyle() == 0) {
                startActivity(new Intent(getContext(), ChargeActivity.class));
            } else {
                startActivity(new Intent(getContext(), ChargeNewActivity.class));
            }
        } else {
            startActivity(new Intent(getContext(), ChargeActivity.class));
        }
    }

    private void openSettings(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_shezhi");
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void openInvite(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_yaoq");
        // The third argument is the title shown by WebViewActivity, and the URL comes from
        // H5RouterUtil.
        WebViewActivity.start(getContext(), H5RouterUtil.getInviteUrl(), "邀请有礼");
    }

    private void openLevel(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getEvelUrl(), "我的等级");
    }

    private void openProfile(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_bianii");
        PersonDetailsActivityNew.launch(this.getContext(),Integer.parseInt(UserPrefs.getYxAccount()),2);
    }

    private void openEarnings(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_shouyi");
        WebViewActivity.start(getContext(), H5RouterUtil.getEarningsUrl(), "赚钱任务");
    }

    /**
     * Records the event only; it opens no screen.
     */
    private static void onTaskClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_zhuanqrenw");
    }

    /**
     * Same wallet selection rule as openWallet, but no event is recorded before opening.
     */
    private void openChargePage(View v) {
        theme = SP.getTheme();
        if (theme != null) {
            if (theme.getWalletStyle() == 0) {
                startActivity(new Intent(getContext(), ChargeActivity.class));
            } else {
                startActivity(new Intent(getContext(), ChargeNewActivity.class));
            }
        } else {
            startActivity(new Intent(getContext(), ChargeActivity.class));
        }
    }

    private void onInviteClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_yaoq");
        WebViewActivity.start(getContext(), H5RouterUtil.getInviteUrl(), "邀请有礼");
    }

    private void onLevelClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getEvelUrl(), "我的等级");
    }

    private void openVideoPrice(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getVideoPriceUrl(), "视频聊价");
    }

    private void openSignIn(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_qiandao");
        WebViewActivity.start(getContext(), H5RouterUtil.getSigninUrl(), "签到");
    }

    private void openCloudEarnings(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(),"my_zhuanyund");
        WebViewActivity.start(getContext(), H5RouterUtil.getEarningsUrl(), "赚云朵活动");
    }

    /**
     * An override must return a MinePresenter or a subtype, otherwise the casts in onResume and
     * onHiddenChanged throw ClassCastException.
     */
    protected MinePresenter newPresenter() {
        return new MinePresenter();
    }

    /**
     * @param data 用户信息
     */
    @Override
    public void showUserInfo(UserInfoBean data) {
        // The bean is cached in the static BaseApp.data and the gender is written to UserPrefs
        // before repainting, so other screens read the latest values.
        BaseApp.data = data;
        UserPrefs.setGender(data.getGender());
        setUserInfo(data);
    }

    /**
     * Banners and themes from the presenter are ignored here; the theme is read from SP instead.
     */
    @Override
    public void showBanners(List<BannerBean> banners) {
    }

    @Override
    public void showTheme(ThemeBean innerBean) {
    }

    @Override
    public void onError(String msg, int e) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Integer division gives whole seconds. For example, a resume at 10,000 ms and a pause at
        // 73,500 ms give 63, and sectionTime turns that into the bucket sent under the key "time".
        long time = (pauseTime - startTime) / 1000;

        // ========================= 友盟 ========================
        Map m = new HashMap<String, String>();
        m.put("time", "" + UmengEventUtil.sectionTime(time));
        UmengEventUtil.onEvent(AppContext.getInstance(), "my_time", m);
    }
}
