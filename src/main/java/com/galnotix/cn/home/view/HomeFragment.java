/*
 * The home screen: on setup it reads the stored theme to decide whether the rank strip is fetched
 * and shown, places that strip below the status bar, wires the match entries and the rank click,
 * and asks HomePresenter for tags. Presenter callbacks drive everything else. showTags rebuilds
 * the ViewPager pages and MagicIndicator titles, and showRankInfo fills three avatars. The
 * greeting flow runs as a chain: showPrivateSetting, loadSayHelloList, showSayHello,
 * showLuckDialog, the liveness check, sendSayHello and dismissLuckDialog, which loads the list
 * again. The luckDialog field is shared by the dialog's confirm and close handlers, and views come
 * from HomeFragment_ViewBinding.
 */
package com.galnotix.cn.home.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.adapter.AbsFragmentPagerAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.HomeRankInfoBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.ui.widget.discussionavatarview.AvatarImageLoader;
import com.fentavo.commonlibrary.util.AnimationUtils;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.bean.HomeTodayLuckBean;
import com.galnotix.cn.home.presenter.HomePresenter;
import com.galnotix.cn.home.view.contract.HomeView;
import com.galnotix.cn.setting.bean.PrivateSettingBean;
import com.galnotix.cn.util.LivingCertNavigator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

import statusbar.util.StatusBarUtil;

/**
 * 首页
 */
public class HomeFragment extends AbsBaseFragment implements HomeView {

    /**
     * Holds one UserFragment page per tag from showTags. It gets a new adapter every time the tabs
     * are rebuilt.
     */
    @BindView(R.id.vp)
    ViewPager mViewPager;
    //tab类目
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.rvMatch)
    DiscreteScrollView mRvMatch;
    @BindView(R.id.ivPhotoImg)
    NiceImageView ivPhotoImg;
    @BindView(R.id.ivPhotoImg2)
    NiceImageView ivPhotoImg2;
    @BindView(R.id.ivPhotoImg3)
    NiceImageView ivPhotoImg3;
    @BindView(R.id.iv_holidy_image)
    ImageView mIvHolidyImage;
    /**
     * Container for the rank strip. initData sets its top margin, and a click opens the rank web
     * page.
     */
    @BindView(R.id.rl_rank)
    RelativeLayout rlRank;
    /**
     * This view and the next three are visible only when the theme's index rank flag is 1.
     */
    @BindView(R.id.iv_rank_bg)
    ImageView iv_rank_bg;
    @BindView(R.id.iv_rank_trophy)
    ImageView iv_rank_trophy;
    @BindView(R.id.iv_rank_text)
    TextView iv_rank_text;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.rl_video_match)
    RelativeLayout mRlVideoMatch;
    @BindView(R.id.rl_voice_match)
    RelativeLayout mRlVoiceMatch;
    @BindView(R.id.rl_friend_match)
    RelativeLayout mRlFriendMatch;
    @BindView(R.id.rl_holidy)
    RelativeLayout mRlHolidy;
    @BindView(R.id.iv_rank1)
    ImageView iv_rank1;

    /**
     * Visible only after showRankInfo receives at least three entries.
     */
    @BindView(R.id.rankImagesLL)
    LinearLayout rankImagesLL;
    @BindView(R.id.avatar_rank_images1)
    CircleImageView avatar_rank_images1;
    @BindView(R.id.avatar_rank_images2)
    CircleImageView avatar_rank_images2;
    @BindView(R.id.avatar_rank_images3)
    CircleImageView avatar_rank_images3;
    @BindView(R.id.homeTopTitle)
    LinearLayout homeTopTitle;

    /**
     * Replaced by a new instance on every setupTabs call.
     */
    private AbsFragmentPagerAdapter pagerAdapter;
    /**
     * fragments and tabTitles are parallel lists: index i of each comes from the same tag, and
     * setupTabs always clears and refills them together. The navigator adapter reads tabTitles by
     * position, so the two must stay the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * When the fragment is shown again, it reapplies the same status bar calls as initData and
     * reloads the private setting. That can restart the greeting flow through showPrivateSetting.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            FragmentActivity activity = requireActivity();
            // Colour 0 is fully transparent ARGB.
            StatusBarUtil.setStatusBarColor(activity, 0);
            StatusBarUtil.setStatusBarMode(activity, true, true);
            ((HomePresenter) getPresenter()).loadPrivateSetting();
        }
    }

    /**
     * Creation goes through newHomePresenter, so overriding that method swaps the presenter. Every
     * cast to HomePresenter in this class needs the result to be one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newHomePresenter();
    }

    protected HomePresenter newHomePresenter() {
        return new HomePresenter();
    }

    /**
     * The string is stored in the arguments Bundle under "url", which the framework keeps across
     * fragment recreation.
     */
    public static HomeFragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("url", s);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Order of setup: listeners, then the rank layout chosen from the theme, then the tag request,
     * then the status bar. Tabs appear only later, when showTags is called.
     */
    @Override
    protected void initData(Bundle b) {
        try {
            FragmentActivity activity = requireActivity();
            initListeners();
            // topMargin and topMargin_xm are raw pixel offsets added below the status bar.
            // rankTopDp is in dp and is used only when the status bar height is 0.
            int topMargin = 10;
            int topMargin_xm = 25;
            int rankTopDp;

            // A null theme and a flag other than 1 give the same result: no rank request, the
            // decorations are hidden, and the offsets shrink to 0, 10 and 25 dp. Only flag 1
            // requests rank info.
            ThemeBean theme = SP.getTheme();
            if (theme != null) {
                if (theme.getIndexRankShow() == 1) {
                    ((HomePresenter) getPresenter()).loadHomeRankInfo();
                    rankTopDp = 40;
                    iv_rank_text.setVisibility(View.VISIBLE);
                    iv_rank_bg.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                    iv_rank_trophy.setVisibility(View.VISIBLE);
                } else {
                    topMargin_xm = 10;
                    topMargin = 0;
                    rankTopDp = 25;
                    iv_rank_text.setVisibility(View.GONE);
                    iv_rank_bg.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                    iv_rank_trophy.setVisibility(View.GONE);
                }
            } else {
                topMargin = 0;
                topMargin_xm = 10;
                rankTopDp = 25;
                iv_rank_text.setVisibility(View.GONE);
                iv_rank_bg.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                iv_rank_trophy.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example with the rank shown and a status bar of 60 px: on a device whose
            // manufacturer contains "xiaomi" the top margin is 60 + 25 = 85 px, and on other
            // devices it is 60 + 10 = 70 px. With a 0 status bar height the top margin is
            // dip2px(40) on both.
            if (Build.MANUFACTURER.toLowerCase().contains("xiaomi"))
                setRankMargins(activity, params, DisplayUtil.dip2px(getContext(), rankTopDp), topMargin_xm);
            else
                setRankMargins(activity, params, DisplayUtil.dip2px(getContext(), rankTopDp), topMargin);
            // The params are applied only after setRankMargins has filled them.
            rlRank.setLayoutParams(params);
            ((HomePresenter) getPresenter()).loadHomeTags();
            StatusBarUtil.setStatusBarColor(activity, 0);
            StatusBarUtil.setStatusBarMode(activity, true, true);

        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    private void initListeners() {
        // Each lambda passes a fixed type flag to MatchActivity.start: 1 for video, 2 for voice, 3
        // for friend. MatchActivity maps these flags to titles.
        mRlVideoMatch.setOnClickListener(this::onVideoMatchClick);
        mRlVoiceMatch.setOnClickListener(this::onVoiceMatchClick);
        mRlFriendMatch.setOnClickListener(this::onFriendMatchClick);
        mRlHolidy.setOnClickListener(HomeFragment::onHolidayClick);
        rlRank.setOnClickListener(this::onRankClick);
    }

    //视频速配
    private void onVideoMatchClick(View view) {
        MatchActivity.start(getContext(), 1);
    }

    //语音速配
    private void onVoiceMatchClick(View view) {
        MatchActivity.start(getContext(), 2);
    }

    //缘分倾友
    private void onFriendMatchClick(View view) {
        MatchActivity.start(getContext(), 3);
    }

    //排行榜
    private void onRankClick(View view) {
        // The analytics event is recorded before the rank web page opens, with an empty title.
        UmengEventUtil.onEvent(AppContext.getInstance(), "phb_dj");
        WebViewActivity.start(requireContext(), H5RouterUtil.getFuhaobangUrl(), "", true);
    }

    //假期功能
    private static void onHolidayClick(View view) {
    }

    //绑定tab标签 并设置适配器
    private void setupTabs(List<HomeTagBean> datas) {
        // Clearing before refilling keeps the tabs from doubling when showTags is called more than
        // once. The size checks are only guards, since clearing an empty list changes nothing.
        if (tabTitles.size() > 0) {
            tabTitles.clear();
        }
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Each tag supplies its name as the title and its id to UserFragment.newInstance, so page
        // i shows tag i. An empty list gives no pages, and a null list throws at datas.size().
        for (int i = 0; i < datas.size(); i++) {
            tabTitles.add(datas.get(i).getName());
            fragments.add(UserFragment.newInstance(datas.get(i).getId()));
        }
        // All three callbacks are empty. Indicator syncing comes from ViewPagerHelper.bind below,
        // not from this listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter shares the fragments list, but the titles are copied into an array at this
        // point.
        pagerAdapter = new AbsFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles.toArray(new String[tabTitles.size()]));
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // This adapter reads tabTitles directly, so its count and titles follow whatever the list
        // holds.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView scaleTransitionTitleView = IndicatorUtils.getTitleView(context, tabTitles.get(position), position);
                scaleTransitionTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching page. The bind call below makes the
                        // indicator follow swipes.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return scaleTransitionTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // The holiday icon's shake animation is restarted every time the tabs are rebuilt.
        Animation animation = AnimationUtils.shakeAnimation(-1);
        mIvHolidyImage.setAnimation(animation);
        animation.start();
    }

    @Override
    public void showBanners(List<BannerBean> datas) {

    }

    @Override
    public void showTags(List<HomeTagBean> datas) {
        setupTabs(datas);
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Concatenating with "" turns a null msg into the text "null" instead of throwing.
        ToastUtils.s(getContext(), "" + msg);
    }

    /**
     * The dialog most recently created by showLuckDialog. It is read by the confirm and close
     * handlers and is never reset to null after dismiss.
     */
    private TodayLuckDialog luckDialog;

    /**
     * 展示招呼弹窗
     */
    public void showLuckDialog(final List<SayHelloListBean.UsersBean> users, final boolean fromBtn) {
        // If the fragment is detached, getActivity() is null, and the resulting
        // NullPointerException is caught here, so nothing is shown.
        try {
            if (getActivity().isFinishing()) {
                return;
            }
            if (getActivity().isDestroyed()) {
                return;
            }
            // Any dialog still held in the static instance is dismissed and released before a new
            // one is created, so this path never leaves two on screen.
            if (TodayLuckDialog.instance != null) {
                if (TodayLuckDialog.instance.isShowing()) {
                    TodayLuckDialog.instance.dismiss();
                }
                TodayLuckDialog.instance = null;
            }
            luckDialog = TodayLuckDialog.create(getActivity());
            // With both cancel options off, back and outside taps do nothing. The dialog closes
            // only through the close view or dismissLuckDialog after a confirm.
            luckDialog.setCanceledOnTouchOutside(false);
            luckDialog.setCancelable(false);
            luckDialog.show();
            UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog");
            luckDialog.setUsers(users);
            // Both handlers capture the same users list and fromBtn that were passed in here.
            luckDialog.getConfirmButton().setOnClickListener(view -> onLuckConfirmClick(users, fromBtn, view));
            luckDialog.getCloseButton().setOnClickListener(this::onLuckCloseClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //招呼确认点击
    private void onLuckConfirmClick(List<SayHelloListBean.UsersBean> users, boolean fromBtn, View view) {
        // Confirm records 1 and close records 2 through setTodayLuckDialog. The dialog stays open
        // during the liveness check. luckDialog is read again inside the callback, so a newer
        // dialog from a later showLuckDialog is the one passed on.
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_btn");
        UserPrefs.setTodayLuckDialog(1);
        LivingCertNavigator.open(getActivity(), 2, null, true, () -> {
            //活体验证成功后
            if (luckDialog != null) {
                requestLuckMatch(users, luckDialog, fromBtn);
            }
        });
    }

    //招呼关闭点击
    private void onLuckCloseClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_close");
        UserPrefs.setTodayLuckDialog(2);
        if (luckDialog != null) {
            luckDialog.dismiss();
        }
    }

    /**
     * 提交确认招呼
     */
    public void requestLuckMatch(List<SayHelloListBean.UsersBean> users, TodayLuckDialog dialog, boolean fromBtn) {
        // Ids are turned into strings in list order; for example, users with ids 5 and 12 give
        // ["5","12"]. An empty list sends an empty array.
        List<String> listID = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            listID.add("" + users.get(i).getId());
        }
        String[] ids = listID.toArray(new String[listID.size()]);//将list集合中的数据转化为数组
        ((HomePresenter) getPresenter()).sendSayHello(ids, dialog, fromBtn);
    }

    @Override
    public void showSayHello(SayHelloListBean sayHelloList, boolean fromBtn) {
        // The show-button flag is stored and the HomeTodayLuckBean event is sent on every branch.
        // A dialog opens only when isIsDialog is true and users is non-empty. In every other case
        // the message is toasted only when fromBtn is false.
        UserPrefs.setTodayLuckIcon(sayHelloList.isShowBtn());
        if (sayHelloList.isIsDialog()) {//是否弹窗
            if (sayHelloList.getUsers().size() > 0) {//打招呼数据列表
                // The list is saved to prefs before the dialog opens.
                UserPrefs.setSayHelloList(sayHelloList.getUsers());
                showLuckDialog(sayHelloList.getUsers(), fromBtn);
            } else {
                if (!fromBtn) {
                    ToastUtil.s(getActivity(), "" + sayHelloList.getMsg());
                }
            }
        } else {//不弹窗
            if (!fromBtn) {
                ToastUtil.s(getActivity(), "" + sayHelloList.getMsg());
            }
        }
        //发送今日缘分事件
        EventBus.getDefault().post(new HomeTodayLuckBean(sayHelloList.isShowBtn(), true, sayHelloList.getBtnType()));
    }

    @Override
    public void dismissLuckDialog(TodayLuckDialog dialog, boolean fromBtn) {
        // The dialog is the one passed through sendSayHello. The reload afterwards can open a
        // fresh dialog through showSayHello if more users come back.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((HomePresenter) getPresenter()).loadSayHelloList(true);
    }

    @Override
    public void showSayHelloFailure(String msg, int errorCode, boolean fromBtn) {
        // When fromBtn is true, a failure does nothing at all: the loading state is not hidden and
        // no toast is shown.
        if (!fromBtn) {
            hideLoading();
            ToastUtil.s(getActivity(), "" + msg);
        }
    }

    @Override
    public void showPrivateSetting(PrivateSettingBean privateSettingBean) {
        hideLoading();
        // When open_luck is true, the say-hello load starts and the event is sent later from
        // showSayHello. When it is false, only the event carrying the flag is sent.
        if (privateSettingBean.open_luck) {
            ((HomePresenter) getPresenter()).loadSayHelloList(true);
        } else {
            EventBus.getDefault().post(new HomeTodayLuckBean(privateSettingBean.open_luck));
        }
    }

    /**
     * A null or empty head image both fall back to the bundled default avatar.
     */
    private void loadRankAvatar(CircleImageView rankImage, int i, HomeRankInfoBean fuhaoListBeanList) {
        rankImage.setVisibility(View.VISIBLE);
        if (fuhaoListBeanList.getHeadImage() != null) {
            if (!TextUtils.isEmpty(fuhaoListBeanList.getHeadImage())) {
                AvatarImageLoader.loadAvatar(fuhaoListBeanList.getHeadImage(), rankImage);
            } else {
                ImageLoader.loadImage(getContext(), R.mipmap.man_avatar_normal, rankImage);
            }
        } else {
            ImageLoader.loadImage(getContext(), R.mipmap.man_avatar_normal, rankImage);
        }
    }

    @Override
    public void showRankInfo(List<HomeRankInfoBean> data) {
        // A null list or fewer than three entries hides the whole avatar row, so two entries show
        // nothing. Entries after the third are ignored.
        if (data != null && data.size() >= 3) {
            loadRankAvatar(avatar_rank_images1, 0, data.get(0));
            loadRankAvatar(avatar_rank_images2, 1, data.get(1));
            loadRankAvatar(avatar_rank_images3, 2, data.get(2));
            rankImagesLL.setVisibility(View.VISIBLE);
        } else {
            rankImagesLL.setVisibility(View.GONE);
        }
    }

    /**
     * With a status bar height of 0, the top margin is the third argument. Otherwise it is the
     * status bar height plus the fourth argument. Left 28 and right 20 are raw pixels, and any
     * exception only prints a stack trace.
     */
    public void setRankMargins(Context context, LinearLayout.LayoutParams params, int topMargin, int topMargin_xm) {
        try {
            if (getStatusBarHeight(context) == 0) {
                params.setMargins(28, topMargin, 20, 0);
            } else {
                params.setMargins(28, getStatusBarHeight(context) + topMargin_xm, 20, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
