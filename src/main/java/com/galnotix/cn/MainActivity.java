/*
 * Hosts the main screen: four tab fragments (home, story, messages, mine) behind a bottom bar,
 * plus a chain of startup popups. initData injects views, registers and switches the fragments,
 * wires tab clicks, checks RTM online status and asks DialogPresenter for privacy settings and
 * user info. The presenter answers through the DialogView callbacks, which drive the today-luck
 * dialog, then the teenager-mode dialog, then loadDialogs. EventBus subscribers react to app-wide
 * events: tab jumps, unread counts, gift sends (charge first, then send the NIM message), balance
 * and auth prompts, and auth failures. The back key either goes to the launcher home screen or
 * first shows a limited number of unread-message tips.
 */
package com.galnotix.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.commonlibrary.AppSession;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.FreeTempVideoBean;
import com.fentavo.commonlibrary.bean.FreeVideoBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.M2G;
import com.fentavo.commonlibrary.bean.RecentViewBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.bean.RtmRemoveTimerEvent;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.bean.SubVideoBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.bean.UnreadBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.BalanceDialogActivity;
import com.fentavo.commonlibrary.dialog.BalanceDialogNewActivity;
import com.fentavo.commonlibrary.dialog.AuthDialog;
import com.fentavo.commonlibrary.dialog.CertDialogActivity;
import com.fentavo.commonlibrary.dialog.TeenagerModeDialog;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.FragmentSwitcher;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.SVgaUtil;
import com.fentavo.commonlibrary.util.StrUtils;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.TodayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.InjectView;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.bean.HomeTodayLuckBean;
import com.galnotix.cn.bean.TodayLuckBean;
import com.galnotix.cn.home.presenter.DialogPresenter;
import com.galnotix.cn.home.view.HomeFragment;
import com.galnotix.cn.home.view.contract.DialogView;
import com.galnotix.cn.mine.ui.MineFragment;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.msg.HomeMsgFragment;
import com.galnotix.cn.setting.bean.PrivateSettingBean;
import com.galnotix.cn.setting.view.TeenagerModeActivity;
import com.galnotix.cn.story.ui.StoryFragment;
import com.galnotix.cn.util.DebugLog;
import com.galnotix.cn.util.LivingCertNavigator;
import com.galnotix.cn.util.update.UpdateDialog;
import com.galnotix.cn.widget.FemaleSignInDialog;
import com.galnotix.cn.widget.MessageTipsDialog;
import com.galnotix.cn.widget.NewWelfare;
import com.galnotix.cn.widget.PosterDialog;
import com.galnotix.cn.widget.SignInDialog;
import com.galnotix.cn.widget.SignInRewardDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.utils.RtmUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogView so DialogPresenter can call back into it. Every presenter call below casts
 * getPresenter() to DialogPresenter, which holds because createPresenter always returns
 * createHomePresenter's instance.
 */
public class MainActivity extends AbsBaseActivity implements DialogView {

    /**
     * Tab containers whose clicks are bound in bindTabClicks. onJumpIndex triggers them through
     * performClick, so event-driven jumps follow the same path as a user tap.
     */
    @InjectView(value = R.id.ll_home)
    LinearLayout homeTab;
    @InjectView(value = R.id.ll_store)
    LinearLayout storeTab;
    @InjectView(value = R.id.rl_msg)
    RelativeLayout msgTab;
    @InjectView(value = R.id.ll_mine)
    LinearLayout mineTab;
    /**
     * Tab icons. updateTabSelection compares its argument by reference against these fields to
     * decide which tab is highlighted.
     */
    @InjectView(value = R.id.iv_home)
    ImageView homeIcon;
    @InjectView(value = R.id.iv_store)
    ImageView storeIcon;
    @InjectView(value = R.id.iv_msg)
    ImageView msgIcon;
    @InjectView(value = R.id.iv_mine)
    ImageView mineIcon;
    /**
     * Unread badge. onUnreadEvent always shows or hides this frame and the text inside it
     * together.
     */
    @InjectView(value = R.id.tvUnReadFrame)
    FrameLayout unreadFrame;
    @InjectView(value = R.id.tvUnRead)
    TextView unreadText;
    @InjectView(value = R.id.tv_home)
    TextView homeText;
    @InjectView(value = R.id.tv_store)
    TextView storeText;
    @InjectView(value = R.id.tv_msg)
    TextView msgText;
    @InjectView(value = R.id.tv_mine)
    TextView mineText;
    /**
     * Container for the today-luck floating button. Its visibility is set from several places
     * (privacy settings, TodayLuckBean, HomeTodayLuckBean, the say-hello list), and whichever runs
     * last wins.
     */
    @InjectView(value = R.id.todayTheFateFrame)
    FrameLayout todayLuckFrame;
    /**
     * Entry to the sign-in web page. It is only made visible on the mine tab, and only when
     * onUserInfoLoaded has found a male user.
     */
    @InjectView(value = R.id.ivSignFrame)
    FrameLayout signInFrame;
    @InjectView(value = R.id.ivTodayTheFate)
    public ImageView todayLuckIcon;

    /**
     * Holds the four fragments added in initFragments. Tab switching always goes through
     * getFragmentIndex with the tag fields below, so a tag must match the one passed to
     * addFragment.
     */
    private FragmentSwitcher fragmentSwitcher;
    private HomeFragment homeFragment;
    private StoryFragment storyFragment;
    private HomeMsgFragment msgFragment;
    private MineFragment mineFragment;
    /**
     * Kept so onSignInRewardDone, onLoadFailed and onError can dismiss it; it stays null until
     * showWelfareDialog runs.
     */
    NewWelfare welfareDialog;

    private String homeFragmentTag = "homeFragment";
    private String storyFragmentTag = "storyFragment";
    private String msgFragmentTag = "msgFragment";
    private String mineFragmentTag = "mineFragment";
    private int defaultCount = 30;
    /**
     * Dialogs are kept as fields so the later click handlers (teenager buttons, auth buttons, luck
     * confirm and close) dismiss the same instance that was shown.
     */
    private TeenagerModeDialog teenagerModeDialog;
    private BalanceDialog balanceTipDialog;
    private AuthDialog realNameAuthDialog;
    private AuthDialog videoAuthDialog;
    private TodayLuckDialog todayLuckDialog;

    /**
     * Set in showSignInDialog and dismissed in showSignInReward once the reward has been claimed.
     */
    private SignInDialog signInDialog;
    /**
     * Stays false until onUserInfoLoaded runs, so before that the mine tab never shows the sign-in
     * entry.
     */
    private boolean isMale;

    /**
     * Delegates to createHomePresenter, so a subclass can override that method to supply another
     * DialogPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the session logged in before anything else. onAuthEvent checks this flag, so the
        // expiry logout runs only once per session.
        AppSession.getInstance().setLoggedIn(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run first: every @InjectView field is null until this call, and all later steps use
        // those fields.
        ViewInjector.inject(this);
        AppContext.initNimSdk();

        // 青少年模式
        if (!UserPrefs.isTeenagerModeOpen()) {
            // When the preference reports teenager mode as not open, control passes to
            // TeenagerModeActivity in mode 1 and this activity finishes. The return skips all tab
            // and dialog setup, so no views of a finishing activity are touched.
            TeenagerModeActivity.start(getContext(), 1);
            finish();
            return;
        }

        // Each initialization stores today's date, formatted by TodayUtil, under this preference
        // key.
        SP.put("欢迎使用app首次弹窗", TodayUtil.getDateFormat().format(new Date()));

        // Fragments must be registered before any of the switchToFragment calls below.
        initFragments();

        // 打开默认主页
        updateTabSelection(homeIcon);

        // Switches through every tab once so each fragment has been switched to before the user
        // taps a tab. Home goes last, so it is left as the current fragment, matching the icon
        // highlighted above.
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(msgFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(mineFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(storyFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(homeFragmentTag));

        // 注册点击事件
        bindTabClicks();

        // Step 1. Call rtmClient.queryPeersOnlineStatus(Set)
        // Step 2. Check results
        checkRtmOnline();

        // 过了凌晨：青少年模式弹窗再弹一次
        TimeUtils.modeSecondsNextEarlyMorningFlag();

        // 请求隐私设置
        ((DialogPresenter) getPresenter()).loadPrivateSettings(true);

        // 获取用户信息
        ((DialogPresenter) getPresenter()).loadMyInfo();
    }


    /**
     * Asks the RTM client whether the current user's account id, as a string, is online. A
     * successful query only logs, while a failed query re-runs RTM initialization with this
     * activity. The callback arrives later, so initData continues without waiting.
     */
    private void checkRtmOnline() {
        String accountId = String.valueOf(UserPrefs.getYxAccount());
        Set<String> peerIds = new HashSet<>();
        peerIds.add(accountId);
        ((OpenDuoApplication) OpenDuoApplication.getInstance()).rtmClient()
                .queryPeersOnlineStatus(peerIds, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> peerStatus) {
                // The result map is keyed by the peer id that was sent, so the same string is used
                // for the lookup. A missing entry or false counts as offline and logs nothing.
                Boolean isOnline = peerStatus.get(accountId);
                if (isOnline != null && isOnline == true) {
                    Log.e(TAG, "rtm onSuccess: +++++++ 用户已经登录");
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // 查询失败时重新初始化 RTM
                RtmUtils.initAgoraRtm(MainActivity.this);
            }
        });
    }


    /**
     * EventBus handler. When luck is enabled it re-requests the say-hello list in auto mode, and
     * showSayHelloList then decides the button's visibility. In the else branch open_luck is
     * false, so the ternary always hides the frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayLuckIconListener(TodayLuckBean todayLuckBean) {
        if (todayLuckBean.open_luck) {
            ((DialogPresenter) getPresenter()).loadSayHelloList(true);
        } else {
            todayLuckFrame.setVisibility(todayLuckBean.open_luck ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the luck button only when both isShowBtn and open_luck are true. A btnType of 1 picks
     * the luck icon; any other value picks the no-luck icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeTodayLuckIconListener(HomeTodayLuckBean homeTodayLuckBean) {
        todayLuckFrame.setVisibility(homeTodayLuckBean.isShowBtn && homeTodayLuckBean.open_luck ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(getContext(), 1 == homeTodayLuckBean.btnType ? R.mipmap.today_luck_float_icon : R.mipmap.today_no_luck_icon, todayLuckIcon);
    }

    /**
     * Creates one instance per tab and registers them in a fixed order (home, story, msg, mine)
     * inside R.id.main_body, under the tag fields.
     */
    private void initFragments() {
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.main_body);
        homeFragment = HomeFragment.newInstance("home_fragment");
        storyFragment = StoryFragment.newInstance("story_fragment");
        msgFragment = HomeMsgFragment.newInstance("msg_fragment");
        mineFragment = MineFragment.newInstance("mine_fragment");
        fragmentSwitcher.addFragment(homeFragment, homeFragmentTag);
        fragmentSwitcher.addFragment(storyFragment, storyFragmentTag);
        fragmentSwitcher.addFragment(msgFragment, msgFragmentTag);
        fragmentSwitcher.addFragment(mineFragment, mineFragmentTag);
    }

    /**
     * Clears every icon first, then highlights only the given icon and gives its label the accent
     * color while the other three labels get the normal color. An argument that is none of the
     * four leaves all icons unselected and the label colors unchanged.
     */
    private void updateTabSelection(ImageView selectedTab) {
        homeIcon.setSelected(false);
        storeIcon.setSelected(false);
        msgIcon.setSelected(false);
        mineIcon.setSelected(false);

        if (selectedTab == homeIcon) {
            selectedTab.setSelected(true);
            homeText.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            storeText.setTextColor(getResources().getColor(R.color.common_normal));
            msgText.setTextColor(getResources().getColor(R.color.common_normal));
            mineText.setTextColor(getResources().getColor(R.color.common_normal));

        } else if (selectedTab == storeIcon) {
            selectedTab.setSelected(true);
            storeText.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeText.setTextColor(getResources().getColor(R.color.common_normal));
            msgText.setTextColor(getResources().getColor(R.color.common_normal));
            mineText.setTextColor(getResources().getColor(R.color.common_normal));


        } else if (selectedTab == msgIcon) {
            selectedTab.setSelected(true);
            msgText.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeText.setTextColor(getResources().getColor(R.color.common_normal));
            storeText.setTextColor(getResources().getColor(R.color.common_normal));
            mineText.setTextColor(getResources().getColor(R.color.common_normal));
        } else if (selectedTab == mineIcon) {
            selectedTab.setSelected(true);
            mineText.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeText.setTextColor(getResources().getColor(R.color.common_normal));
            storeText.setTextColor(getResources().getColor(R.color.common_normal));
            msgText.setTextColor(getResources().getColor(R.color.common_normal));
        }
    }

    /**
     * Each tab, the luck icon and the sign-in frame get their own handler through a method
     * reference.
     */
    private void bindTabClicks() {
        homeTab.setOnClickListener(this::onHomeTabClick);
        storeTab.setOnClickListener(this::onStoryTabClick);
        msgTab.setOnClickListener(this::onMsgTabClick);
        mineTab.setOnClickListener(this::onMineTabClick);
        todayLuckIcon.setOnClickListener(this::onTodayLuckIconClick);
        signInFrame.setOnClickListener(this::onSignInClick);
    }

    /**
     * Each tab handler logs an analytics event, highlights its icon, switches to its fragment by
     * tag, makes the tab background fully transparent and sets the sign-in entry's visibility.
     */
    private void onHomeTabClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouye_tab");
        updateTabSelection(homeIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(homeFragmentTag));
        homeTab.setBackgroundColor(Color.parseColor("#00000000"));
        signInFrame.setVisibility(View.GONE);
    }

    private void onStoryTabClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "story_tab");
        updateTabSelection(storeIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(storyFragmentTag));
        storeTab.setBackgroundColor(Color.parseColor("#00000000"));
        signInFrame.setVisibility(View.GONE);
    }

    private void onMsgTabClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "xiaoxi_tab");
        updateTabSelection(msgIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(msgFragmentTag));
        msgTab.setBackgroundColor(Color.parseColor("#00000000"));
        signInFrame.setVisibility(View.GONE);
    }

    private void onMineTabClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "my_tab");
        updateTabSelection(mineIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(mineFragmentTag));
        mineTab.setBackgroundColor(Color.parseColor("#00000000"));
        // The sign-in entry is the only per-tab extra: it is visible on the mine tab for male
        // users and hidden on every other tab.
        signInFrame.setVisibility(isMale ? View.VISIBLE : View.GONE);
    }

    /**
     * Manual request (auto false). A non-empty result shows the luck dialog, an empty one shows
     * the server message as a toast, and onLoadFailed shows any error.
     */
    private void onTodayLuckIconClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_icon");
        ((DialogPresenter) getPresenter()).loadSayHelloList(false);
    }

    /**
     * Opens the sign-in H5 page in the in-app web view.
     */
    private void onSignInClick(View v) {
        WebViewActivity.start(getContext(), H5RouterUtil.getSigninUrl(), "签到");
    }

    protected DialogPresenter createHomePresenter() {
        return new DialogPresenter();
    }

    /**
     * 返回时返回到手机桌面
     */
    private void goToDesktop() {
        // Sends the user to the launcher's home screen instead of finishing, so this activity
        // stays in the back stack. The System.gc call is only a hint to the runtime.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        System.gc();
    }

    /**
     * 查询最近联系人列表数据
     */
    private void queryRecentContacts(final RecentContactsCallback callback) {
        // Queries all recent NIM sessions (null means no anchor) and reduces the outcome to a
        // single callback value. The callback gets the list on success, or null for any code other
        // than 200 or a null list; handleRecentContacts treats null as nothing to show.
        NIMClient.getService(MsgService.class).queryRecentContacts(null).setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                onRecentContactsResult(code, recents, e);
            }

            public void onRecentContactsResult(int code, List<RecentContact> recents, Throwable e) {
                if (code != 200 || recents == null) {
                    callback.onQueryResult(null);
                    return;
                }
                callback.onQueryResult(recents);
            }
        });
    }

    /**
     * A contact counts as unread only if all of these hold: it has unread messages, it is not from
     * account "10000", and its last message is text, custom, video, audio or image, or its content
     * contains the call-record phrase at an index above 0. A content that starts with that phrase
     * does not match through the last rule.
     */
    private boolean isUnreadContact(RecentContact contact) {

        return contact != null && contact.getUnreadCount() > 0
                && !"10000".equalsIgnoreCase(contact.getFromAccount())
                &&
                (contact.getMsgType().getValue() == MsgTypeEnum.text.getValue() ||
                        contact.getMsgType().getValue() == MsgTypeEnum.custom.getValue() ||
                        contact.getMsgType().getValue() == MsgTypeEnum.video.getValue() ||
                        contact.getMsgType().getValue() == MsgTypeEnum.audio.getValue() ||
                        contact.getMsgType().getValue() == MsgTypeEnum.image.getValue() ||
                        (!TextUtils.isEmpty(contact.getContent()) && contact.getContent().indexOf("通话记录") > 0)
                );
    }

    /**
     * The back key never finishes this activity; it either goes to the home screen or first shows
     * an unread-message tip. A tip is allowed while the session's tip count is below the theme's
     * homeTipsAlertNum. With an alert number of 2, the first two back presses that find an unread
     * contact show the tip and the third goes to the desktop. A missing theme, or an alert number
     * of 0 or less, always goes to the desktop.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ThemeBean themeBean = SP.getTheme();
                if (themeBean == null || themeBean.getHomeTipsAlertNum() <= 0 ||
                        AppSession.getInstance().getHomeTipsCount() >= themeBean.getHomeTipsAlertNum()) {
                    goToDesktop();
                    return true;
                } else {
                    // Returns true at once. The contact query finishes asynchronously, and
                    // handleRecentContacts then picks between the tip and the desktop.
                    queryRecentContacts(this::handleRecentContacts);
                    return true;
                }
            } catch (Exception e) {
                // If reading the theme or the session throws, the key falls through to the default
                // back handling below.
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single-method callback, so queryRecentContacts can hand its result to handleRecentContacts
     * through a method reference.
     */
    interface RecentContactsCallback {
        void onQueryResult(List<RecentContact> recents);
    }

    /**
     * Takes a raw List so it can receive the callback's list. It picks the first contact in list
     * order that passes isUnreadContact. It goes to the desktop if the list is null, empty, or
     * holds no such contact.
     */
    private void handleRecentContacts(List recents) {
        if (recents != null && recents.size() > 0) {
            RecentContact unreadContact = null;
            for (int i = 0; i < recents.size(); i++) {
                RecentContact recentContact = (RecentContact) recents.get(i);
                //判断会话信息是否有效
                if (isUnreadContact(recentContact)) {
                    unreadContact = recentContact;
                    break;
                }
            }
            if (unreadContact == null) {
                goToDesktop();
                return;
            }

            // The count is raised only when a tip is actually shown, which is what bounds the
            // number of tips against homeTipsAlertNum in onKeyDown.
            AppSession.getInstance().setHomeTipsCount(AppSession.getInstance().getHomeTipsCount() + 1);
            DebugLog.log("~~~", "联系人昵称 = " + unreadContact.getFromNick());
            // The tip gets the contact's account and session type, and its exit action goes to the
            // desktop.
            final MessageTipsDialog messageTipsDialog = new MessageTipsDialog(Objects.requireNonNull(getContext()));
            messageTipsDialog.show();
            final RecentContact finalUnreadContact = unreadContact;
            messageTipsDialog.setInfo(finalUnreadContact.getFromAccount(), finalUnreadContact.getSessionType());
            messageTipsDialog.setExitClick(this::exitToHome);
        } else {
            goToDesktop();
        }
    }

    private void exitToHome() {
        goToDesktop();
    }

    /**
     * Only calls through, so a new intent delivered to this activity does not change the selected
     * tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Logs the hot-start event whenever the initialized flag is false. onPause clears the flag and
     * onDestroy sets it, so every resume that follows a pause of this activity logs the event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppContext.initialized) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "Hot_start");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.initialized = false;
    }

    /**
     * Clears gift animation state and sets the initialized flag. The next MainActivity's first
     * resume is therefore not logged as a hot start unless other code changes the flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        GiftAnimalUtil.clear();
        AppContext.initialized = true;
        if (balanceTipDialog != null && realNameAuthDialog != null && videoAuthDialog != null) {
            balanceTipDialog = null;
            realNameAuthDialog = null;
            videoAuthDialog = null;
        }
    }

    /**
     * Maps an index to a tab: 0 home, 1 story, 2 messages, 3 mine; any other value is ignored.
     * performClick runs the same handler as a tap, including its analytics event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpIndex(JumpMainBean jumpMainBean) {
        if (jumpMainBean.index == 0) {
            homeTab.performClick();
        } else if (jumpMainBean.index == 1) {
            storeTab.performClick();
        } else if (jumpMainBean.index == 2) {
            msgTab.performClick();
        } else if (jumpMainBean.index == 3) {
            mineTab.performClick();
        }
    }

    /**
     * A count of 0 or less hides the badge; otherwise the number is shown, capped as text. For
     * example 5 shows "5", while 99 and above show "99+".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadBean unreadBean) {
        Log.i(TAG, "onUnreadEvent: +++++++" + unreadBean.unreadNum);
        if (unreadBean.unreadNum <= 0) {
            unreadText.setVisibility(View.GONE);
            unreadFrame.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
            unreadFrame.setVisibility(View.VISIBLE);
            unreadText.setText(unreadBean.unreadNum >= 99 ? "99+" : "" + unreadBean.unreadNum);
        }
    }


    /**
     * 发送礼物：先扣费，扣费成功后发送礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpIndex(SendGiftBean sendGiftBean) {
        // Shares its name with the tab-jump handler but takes a different parameter type; EventBus
        // routes by event type, so each SendGiftBean arrives here. Builds a P2P custom message
        // carrying the gift attachment. Nothing is sent here: deductGiftCost sends the message
        // only after the charge succeeds.
        CustomGiftAttachment customAttachment = new CustomGiftAttachment();
        customAttachment.setGiftId(sendGiftBean.getGiftId());
        customAttachment.setTitle(sendGiftBean.getTitle());
        customAttachment.setContent(sendGiftBean.getContent());
        customAttachment.setPrice(sendGiftBean.getPrice());
        customAttachment.setImage(sendGiftBean.getImage());
        customAttachment.setSwf(sendGiftBean.getSwf());
        // The gift count is stored as a string in the attachment, so 3 becomes "3".
        customAttachment.setNums(sendGiftBean.getGiftNums() + "");
        IMMessage msg = MessageBuilder.createCustomMessage(sendGiftBean.getAccount(), SessionTypeEnum.P2P, "送礼物", customAttachment);
        // The subtype is set before the charge, so the message sent after a successful charge
        // carries it.
        msg.setSubtype(100);
        deductGiftCost(msg);
    }

    /**
     * Relays a free-video event as an M2G event with the same flag and gift id. The
     * FreeTempVideoBean handler below relays to SubVideoBean in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountBean(FreeVideoBean freeVideoBean) {
        EventBus.getDefault().post(new M2G(freeVideoBean.isFreeVideoEnter, freeVideoBean.giftId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountTempBean(FreeTempVideoBean freeTempVideoBean) {
        EventBus.getDefault().post(new SubVideoBean(freeTempVideoBean.isFreeVideoEnter, freeTempVideoBean.giftId));
    }

    /**
     * 余额不足或需要认证时，延迟1s弹窗提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBalanceBean(RtcBalanceBean rtcBalanceBean) {
        // 44002 first loads the balance (type 1) and then, after 1s, opens the new balance
        // activity with the loaded data; it first closes any running copy of that activity and any
        // BalanceDialog2, so only one balance prompt is on screen. Without data it opens the
        // older BalanceDialogActivity. The two auth codes open CertDialogActivity after the same
        // delay, with type 2 for real-name and type 1 for video. A failed balance load shows the
        // server message, and all other codes are ignored.
        if (rtcBalanceBean.code == 44002) {// 余额不足
            new ApiRequest<BaseResult<BalanceNewBean>>().request(1, new ApiCallbacks.DataCallback<BaseResult<BalanceNewBean>>() {
                @Override
                public void failureCallback(String msg, int code) {
                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void successCallback(BaseResult<BalanceNewBean> balance) {
                    handleBalance(balance);
                }

                public void handleBalance(BaseResult<BalanceNewBean> result) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (result.data != null) {
                                // BalanceDialogNewActivity.instance is a static reference. It is
                                // finished only when the activity is reported running, so the
                                // launch below replaces it instead of stacking a second copy.
                                if (LivingCertNavigator.isActivityRunning(getContext(), BalanceDialogNewActivity.class.getName())) {
                                    BalanceDialogNewActivity.instance.finish();
                                }
                                if (BalanceDialog2.instance != null) {
                                    if (BalanceDialog2.instance.isShowing()) {
                                        BalanceDialog2.instance.dismiss();
                                    }
                                    BalanceDialog2.instance = null;
                                }
                                //  新版余额不足弹窗
                                Intent intent = new Intent(MainActivity.this, BalanceDialogNewActivity.class);
                                // The loaded balance travels as the "balance_new_bean" extra for
                                // the new activity to render.
                                BalanceNewBean balanceBean = result.data;
                                intent.putExtra("balance_new_bean", balanceBean);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(MainActivity.this, BalanceDialogActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, 1000);

                }
            });
        } else if (rtcBalanceBean.code == 44001) {// 实名验证
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //  新版实名验证弹窗
                    Intent intent = new Intent(MainActivity.this, CertDialogActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);

                }
            }, 1000);

        } else if (rtcBalanceBean.code == 44000) {// 视频认证
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 新版视频认证弹窗
                    Intent intent = new Intent(MainActivity.this, CertDialogActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    // 浏览事件：打开用户详情页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentViewBean(RecentViewBean recentViewBean) {
        // Logs the event, then opens the profile page with source value 2. userId arrives as a
        // string and is parsed here, so a non-numeric id throws NumberFormatException before any
        // navigation.
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyougoxq");
        int userId = Integer.parseInt(recentViewBean.userId);
        PersonDetailsActivityNew.launch(getContext(), userId, 2);
    }

    /**
     * Handles auth failures delivered as TokenAccount events. Unauthorized logs out only while the
     * session is still marked logged in, and it clears the flag first, so repeated unauthorized
     * events produce one toast and one navigation to login. The other three codes log out and
     * navigate every time; codeAccountFrozen does so without a toast.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(TokenAccount account) {
        // Hides any loading indicator before acting on the code.
        hideLoading();

        if (account.code == AppConstants.codeUnauthorized) {// 未授权
            // 出现这种情况 立刻退出账号到登录页面
            if (AppSession.getInstance().isLoggedIn()) {
                ToastUtil.s(getContext(), "登录已过期,请重新登录~");
                AppSession.getInstance().setLoggedIn(false);
                LogoutHelper.logout();
                LivingCertNavigator.navigateToLogin(this);
            }

        } else if (account.code == AppConstants.codeNetworkError) {
            ToastUtil.s(getContext(), "您的账号有违规行为，已被封号");
            LogoutHelper.logout();
            LivingCertNavigator.navigateToLogin(this);
        } else if (account.code == AppConstants.codeParamError) { // 账号存在异常
            ToastUtil.s(getContext(), "您的账号存在异常,已被冻结");
            LogoutHelper.logout();
            LivingCertNavigator.navigateToLogin(this);
        } else if (account.code == AppConstants.codeAccountFrozen){
            LogoutHelper.logout();
            LivingCertNavigator.navigateToLogin(this);
        }
    }

    /**
     * 调用扣款
     */
    private void deductGiftCost(final IMMessage messageNew) {
        // Charges for the gift using the message's session id (the recipient account), the gift id
        // and the count. On success it updates the level, sends the NIM message, posts the new
        // cash amount as a CashCountBean, then plays an animation; on failure showPayFailure
        // chooses the prompt. The activity used for the animation is read from the activity stack
        // when the charge starts, not when it returns.
        try {
            final Activity activity = ActivityStack.getCurrentActivity();
            ApiRequest<ImChatSpeedBean> apiRequest = new ApiRequest<>();
            // The cast holds because the only caller builds the message with a
            // CustomGiftAttachment.
            final CustomGiftAttachment attachment = (CustomGiftAttachment) messageNew.getAttachment();
            apiRequest.deductGift(messageNew.getSessionId(), attachment.getGiftId(), attachment.nums, new ApiCallbacks.DataCallback<ImChatSpeedBean>() {
                @Override
                public void successCallback(ImChatSpeedBean result) {
                    handleDeductResult(result);
                }

                @Override
                public void failureCallback(String msg, int code) {
                    showPayFailure(msg, code);
                }

                public void handleDeductResult(final ImChatSpeedBean result) {
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_liwusuccess");
                    Log.i("Mainactivity", "successCallback  " + "发送礼物扣费成功" + result.toString());
                    // 更新等级
                    AppSession.getInstance().setLevel(result.getLevel());
                    // 扣费成功后发送礼物消息
                    sendGiftMessage(messageNew);

                    // 更新余额
                    CashCountBean cashCountBean = new CashCountBean();
                    cashCountBean.cashCount = result.getCash();
                    EventBus.getDefault().post(cashCountBean);
                    String videoUrl = attachment.getSwf();
                    // A swf value that is not a URL marks a static gift: its image is animated
                    // with the count unless the identifier is "shipinquan". A URL is played as
                    // SVGA, and only when the video-beauty preference is 0.
                    if (!StrUtils.isUrl(videoUrl)) {
                        if (!"shipinquan".equals(attachment.getIdentifier())) {
                            GiftAnimalUtil.startAnimal(activity, "" + attachment.getImage(), attachment.getNums());
                        }
                    } else {
                        if (UserPrefs.getVideoBeauty() == 0) {
                            SVgaUtil.getInstance().startAnimal(activity, videoUrl);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends without the resend flag (second argument false). Success is ignored by this callback;
     * failure and exception show a toast.
     */
    private void sendGiftMessage(IMMessage messageNew) {
        NIMClient.getService(MsgService.class).sendMessage(messageNew, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handleSendSuccess(aVoid);
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.s(getContext(), "礼物发送失败");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.s(getContext(), "礼物发送失败");
            }

            public void handleSendSuccess(Void aVoid) {
            }

        });
    }

    /**
     * 礼物发送失败，提示原因
     */
    private void showPayFailure(final String msg, final int code) {
        // Shows the prompt that matches the failed charge's code on the current top activity. It
        // does nothing if that activity is missing or finishing, and each dialog branch also skips
        // a destroyed activity. For 44002 it loads the balance: with data it shows a
        // BalanceDialog2 (type 1), otherwise the older BalanceDialog with its go button visible.
        // Both paths first dismiss and clear BalanceDialog2.instance and secondInstance, so only
        // one balance dialog shows. Any other code shows the server message as a 1s toast.
        try {
            final Activity activity = ActivityStack.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    if (code == 44002) { // 余额不足
                        if (!activity.isDestroyed()) {
                            ApiRequest<BaseResult<BalanceNewBean>> apiRequest = new ApiRequest<>();
                            apiRequest.request(1, new ApiCallbacks.DataCallback<BaseResult<BalanceNewBean>>() {
                                @Override
                                public void failureCallback(String msg, int code1) {
                                    Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void successCallback(BaseResult<BalanceNewBean> result) {
                                    handleBalanceResult(result);
                                }

                                public void handleBalanceResult(BaseResult<BalanceNewBean> result) {
                                    if (result.data != null) {
                                        if (BalanceDialog2.instance != null) {
                                            if (BalanceDialog2.instance.isShowing()) {
                                                BalanceDialog2.instance.dismiss();
                                            }
                                            BalanceDialog2.instance = null;
                                        }
                                        if (BalanceDialog2.secondInstance != null) {
                                            if (BalanceDialog2.secondInstance.isShowing()) {
                                                BalanceDialog2.secondInstance.dismiss();
                                            }
                                            BalanceDialog2.secondInstance = null;
                                        }
                                        BalanceDialog2 balanceTipDialog = BalanceDialog2.create(activity, result.data, 1);
                                        balanceTipDialog.show();
                                    } else {
                                        if (BalanceDialog2.instance != null) {
                                            if (BalanceDialog2.instance.isShowing()) {
                                                BalanceDialog2.instance.dismiss();
                                            }
                                            BalanceDialog2.instance = null;
                                        }
                                        if (BalanceDialog2.secondInstance != null) {
                                            if (BalanceDialog2.secondInstance.isShowing()) {
                                                BalanceDialog2.secondInstance.dismiss();
                                            }
                                            BalanceDialog2.secondInstance = null;
                                        }
                                        balanceTipDialog = new BalanceDialog(activity, 1);
                                        balanceTipDialog.show();
                                        balanceTipDialog.setGoVisible(true);
                                    }
                                }
                            });
                        }
                    } else if (code == 44001) { // 实名验证
                        if (!activity.isDestroyed()) {
                            // Stored in a field so onRealNameClick can dismiss this same instance
                            // before routing to the auth page. The video branch does the same for
                            // onVideoAuthClick.
                            realNameAuthDialog = new AuthDialog(activity, R.style.loading_dialog);
                            realNameAuthDialog.show();
                            realNameAuthDialog.setTitle("实名认证");
                            realNameAuthDialog.setType(2);
                            realNameAuthDialog.getTVGo().setOnClickListener(MainActivity.this::onRealNameClick);
                        }
                    } else if (code == 44000) { // 视频认证
                        if (!activity.isDestroyed()) {
                            videoAuthDialog = new AuthDialog(activity, R.style.loading_dialog);
                            videoAuthDialog.show();
                            videoAuthDialog.setTitle("视频认证");
                            videoAuthDialog.setType(1);
                            videoAuthDialog.getTVGo().setOnClickListener(MainActivity.this::onVideoAuthClick);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), msg, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field was set in showPayFailure just before this listener was attached, so it is
     * non-null when clicked. Navigation then goes by ARouter path.
     */
    private void onRealNameClick(View v) {
        realNameAuthDialog.dismiss();
        ARouter.getInstance().build("/app/MyAuthorizeActivity").navigation();
    }

    private void onVideoAuthClick(View v) {
        videoAuthDialog.dismiss();
        ARouter.getInstance().build("/app/VideoAuthorizeActivity").navigation();
    }

    /**
     * Presenter callback that only hides the loading indicator.
     */
    @Override
    public void onLoadingDone() {
        hideLoading();
    }

    /**
     * Reads title1, title2 and task_id from the server object. A missing title key throws
     * JSONException, which is caught and leaves no dialog; a missing task_id means no claim
     * request is sent. The claim shows a loading indicator that onSignInRewardDone, onLoadFailed
     * or onError later hide, and those callbacks also dismiss this dialog.
     */
    @Override
    public void showWelfareDialog(final JSONObject object) {
        try {
            String title1 = object.get("title1").toString();
            String title2 = object.get("title2").toString();
            welfareDialog = new NewWelfare(MainActivity.this, R.style.DialogStyle);
            welfareDialog.show();
            welfareDialog.setTvTitle1(title1 + "");
            welfareDialog.setTvTitle2(title2 + "");
            welfareDialog.getTVGo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    try {
                        ((DialogPresenter) getPresenter()).claimTaskReward(Integer.parseInt(object.get("task_id").toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs version, url, content and force into one comma-joined string for UpdateDialog; for
     * example "1.2", "u", "d", true becomes "1.2,u,d,true". checkUpdate(false) then runs the
     * check. force must be a JSON boolean: any other type fails the cast, and the catch skips the
     * whole step.
     */
    @Override
    public void showUpdateDialog(JSONObject object) {
        try {
            String version = object.get("version").toString();
            String url = object.get("url").toString();
            String desc = object.get("content").toString();
            boolean is_force = (boolean) object.get("force");
            String updateInfo = version + "," + url + "," + desc + "," + is_force;
            UpdateDialog updateDialog = new UpdateDialog(ApiConfig.getContext(), updateInfo, this);
            updateDialog.checkUpdate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Male users get a SignInDialog filled from "index" and "rewards_v2", whose go button claims
     * the reward through loadSignIn. Female users get the text-only FemaleSignInDialog. Any other
     * user gets only the analytics event. A type mismatch in those fields throws into the catch,
     * and no dialog appears.
     */
    @Override
    public void showSignInDialog(JSONObject object) {
        try {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "qiand_tanc");
            // 男用户 签到礼物弹窗
            if (BaseApp.isIsMan()) {
                // The (int) cast needs index to be a JSON integer; a long or string value throws
                // ClassCastException.
                int indexLong = (int) object.get("index");
                // Dismisses and clears the static dialogSelectCall before getInstance, so a copy
                // that is already showing is closed before another is obtained.
                if (SignInDialog.dialogSelectCall != null) {
                    if (SignInDialog.dialogSelectCall.isShowing()) {
                        SignInDialog.dialogSelectCall.dismiss();
                    }
                    SignInDialog.dialogSelectCall = null;
                }
                signInDialog = SignInDialog.getInstance(getContext(), R.style.loading_dialog);
                signInDialog.show();
                signInDialog.setContent(indexLong, (JSONArray) object.get("rewards_v2"));
                signInDialog.getTvGo().setOnClickListener(this::onSignInRewardClick);
            }

            // 女用户透传弹窗
            else if (BaseApp.isFemale()) {
                showFemaleSignInDialog(object);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Claims the male sign-in reward. showSignInReward is the view callback that later closes
     * signInDialog and shows the amounts.
     */
    private void onSignInRewardClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "qiandao_lingjiang");
        // 男用户 签到领取奖励
        ((DialogPresenter) getPresenter()).loadSignIn();

    }

    /**
     * Shows nothing when the object is null or title1 is empty. optString turns a missing title2
     * or title3 into an empty string instead of failing.
     */
    private void showFemaleSignInDialog(JSONObject object) {
        if (object != null && !TextUtils.isEmpty(object.optString("title1"))) {
            if (FemaleSignInDialog.dialogSelectCall != null) {
                if (FemaleSignInDialog.dialogSelectCall.isShowing()) {
                    FemaleSignInDialog.dialogSelectCall.dismiss();
                }
                FemaleSignInDialog.dialogSelectCall = null;
            }
            FemaleSignInDialog dialog = FemaleSignInDialog.getInstance(getContext(), R.style.loading_dialog);
            dialog.show();
            dialog.setInfo(object.optString("title1"), object.optString("title2"), object.optString("title3"));
            dialog.getTvGo().setOnClickListener(view -> dismissFemaleSignIn(dialog, view));
        }
    }

    /**
     * Static, so the listener captures only the dialog and not the activity; the view argument is
     * unused.
     */
    private static void dismissFemaleSignIn(FemaleSignInDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Both fields must be strings: a missing key or another type throws, and no poster is shown.
     * Tapping the image opens url in the in-app web view.
     */
    @Override
    public void showPosterDialog(JSONObject object) {
        try {
            String imageUrl = (String) object.get("image_url");
            final String url = (String) object.get("url");
            PosterDialog posterDialog = new PosterDialog(MainActivity.this, R.style.loading_dialog);
            posterDialog.show();
            posterDialog.setUrl(imageUrl);
            posterDialog.getIvPoster().setOnClickListener(view -> openWebUrl(url, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebUrl(String url, View v) {
        WebViewActivity.start(getContext(), url);
    }

    /**
     * Reward claimed: confirms with a toast, closes the welfare dialog if one exists, and hides
     * loading.
     */
    @Override
    public void onSignInRewardDone() {
        ToastUtil.s(getContext(), "领取成功");
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        hideLoading();
    }

    /**
     * Always updates the luck button's visibility, the stored flag and the icon first (btnType 1
     * gives the luck icon, anything else the no-luck icon). Only when isIsDialog is true and the
     * user list is non-empty does it save the list and show the luck dialog. Otherwise a manual
     * request shows the server message, and an automatic one moves on through afterLuckCheck.
     * getUsers must be non-null whenever isIsDialog is true.
     */
    @Override
    public void showSayHelloList(SayHelloListBean bean, boolean auto) {
        todayLuckFrame.setVisibility(bean.isShowBtn() ? View.VISIBLE : View.GONE);
        UserPrefs.setTodayLuckIcon(bean.isShowBtn());
        ImageLoader.loadImage(getContext(), 1 == bean.getBtnType() ? R.mipmap.today_luck_float_icon : R.mipmap.today_no_luck_icon, todayLuckIcon);
        if (bean.isIsDialog()) {
            if (bean.getUsers().size() > 0) {
                UserPrefs.setSayHelloList(bean.getUsers());
                showTodayLuckDialog(bean.getUsers(), auto);
            } else {
                if (!auto) {
                    ToastUtil.s(getContext(), bean.getMsg() + "");
                }
                afterLuckCheck(auto);
            }
        } else {
            if (!auto) {
                ToastUtil.s(getContext(), bean.getMsg() + "");
            }
            afterLuckCheck(auto);
        }
    }

    /**
     * Dismisses the luck dialog if it is still showing, then re-requests the list in auto mode;
     * the auto argument itself is not used. The reload refreshes the button and can continue into
     * afterLuckCheck.
     */
    @Override
    public void onSayHelloDialogConfirm(TodayLuckDialog dialog, boolean auto) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((DialogPresenter) getPresenter()).loadSayHelloList(true);
    }

    /**
     * Automatic loads fail silently. Only manual ones hide loading, close the welfare dialog and
     * show the message.
     */
    @Override
    public void onLoadFailed(String message, int code, boolean auto) {
        if (!auto) {
            hideLoading();
            if (welfareDialog != null) {
                welfareDialog.dismiss();
            }
            ToastUtil.s(getContext(), "" + message);
        }
    }

    /**
     * Enabled luck chains into loadSayHelloList(true). In the else branch open_luck is false, so
     * the ternary always yields GONE whatever auto is.
     */
    @Override
    public void onPrivateSettingLoaded(PrivateSettingBean privateSettingBean, boolean auto) {
        if (privateSettingBean.open_luck) {
            ((DialogPresenter) getPresenter()).loadSayHelloList(true);
        } else {
            todayLuckFrame.setVisibility(auto && privateSettingBean.open_luck ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Compares the server's gender string with GenderEnum.MALE.toString(); any other value,
     * including null, counts as not male.
     */
    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {
        isMale = GenderEnum.MALE.toString().equals(bean.getGender());
        AppSession.getInstance().updateLevel(bean.getLevel());
    }

    /**
     * Runs only for automatic checks. The teenager-mode dialog comes first whenever its preference
     * flag is set or TimeUtils.secondsNextEarlyMorningFlag is true, and loadDialogs is then called
     * from that dialog's buttons. Only when both are false are the server popups loaded directly.
     */
    public void afterLuckCheck(boolean auto) {
        // 自动逻辑： 检查青少年模式弹窗，必须先弹窗之后再检查服务端的弹窗提示
        if (auto) {
            if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
                ((DialogPresenter) getPresenter()).loadDialogs();
            } else {
                showTeenagerDialog();
            }
        }
    }

    /**
     * Dismisses the sign-in dialog and shows a new reward dialog with the amounts. count goes
     * through string concatenation, so a null count shows as "null".
     */
    @Override
    public void showSignInReward(String count, String cashCount) {
        hideLoading();
        UmengEventUtil.onEvent(BaseApp.getInstance(), "qiand_lingj");
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
        SignInRewardDialog signInRewardDialog = new SignInRewardDialog(MainActivity.this, R.style.loading_dialog);
        signInRewardDialog.show();
        signInRewardDialog.setGoContent(count + "", cashCount);
    }

    /**
     * Receives RtmRemoveTimerEvent and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeTimerHandler(RtmRemoveTimerEvent event) {

    }

    /**
     * Skips when the activity is finishing or destroyed, and closes and clears any static
     * TodayLuckDialog.instance. It then shows a fresh dialog that cannot be cancelled, so the
     * confirm and close buttons are the only ways out. Exceptions while building or showing it are
     * caught and printed.
     */
    public void showTodayLuckDialog(List<SayHelloListBean.UsersBean> users, boolean auto) {
        try {
            if (isFinishing()){
                return;
            }
            if (!((Activity) getContext()).isDestroyed()) {
                if (TodayLuckDialog.instance != null) {
                    if (TodayLuckDialog.instance.isShowing()) {
                        TodayLuckDialog.instance.dismiss();
                    }
                    TodayLuckDialog.instance = null;
                }
                todayLuckDialog = TodayLuckDialog.create(getContext());
                todayLuckDialog.setCanceledOnTouchOutside(false);
                todayLuckDialog.setCancelable(false);
                todayLuckDialog.show();
                UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog");
                todayLuckDialog.setUsers(users);
                todayLuckDialog.getConfirmButton().setOnClickListener(view -> onTodayLuckConfirm(users, auto, view));
                todayLuckDialog.getCloseButton().setOnClickListener(view -> onTodayLuckClose(auto, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records choice 1, then runs alive verification of type 2. Greetings go to the shown users
     * only if verification succeeds and the dialog field is still set. The dialog is not dismissed
     * here.
     */
    private void onTodayLuckConfirm(List<SayHelloListBean.UsersBean> users, boolean auto, View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_btn");
        UserPrefs.setTodayLuckDialog(1);
        LivingCertNavigator.open(MainActivity.this, 2, null, true, new LivingCertNavigator.AliveCallback() {
            @Override
            public void aliveSuccess() {
                if (todayLuckDialog != null) {
                    fetchSayHelloIds(users, todayLuckDialog, auto);
                }
            }
        });
    }

    /**
     * Records choice 2. The follow-up runs only if the dialog was still showing; in auto mode it
     * applies the same teenager-dialog-before-server-popups rule as afterLuckCheck.
     */
    private void onTodayLuckClose(boolean auto, View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_close");
        UserPrefs.setTodayLuckDialog(2);
        if (todayLuckDialog != null && todayLuckDialog.isShowing()) {
            todayLuckDialog.dismiss();
            if (auto) {
                if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
                    ((DialogPresenter) getPresenter()).loadDialogs();
                } else {
                    showTeenagerDialog();
                }
            }
        }
    }


    /**
     * Only calls through; no state of this activity is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }


    /**
     * Returns the activity itself, so the casts to Activity in showTodayLuckDialog and
     * showTeenagerDialog always hold.
     */
    @Override
    public Context getContext() {
        return MainActivity.this;
    }

    /**
     * 一键打招呼
     */

    public void fetchSayHelloIds(List<SayHelloListBean.UsersBean> users, TodayLuckDialog dialog, boolean auto) {
        // Converts each user id to a string; for example users with ids 12 and 34 give ["12",
        // "34"], and an empty list sends an empty array. The dialog and the auto flag are passed
        // to the presenter unchanged.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            ids.add(users.get(i).getId() + "");
        }
        String[] idsArray = ids.toArray(new String[ids.size()]);
        ((DialogPresenter) getPresenter()).sendSayHello(idsArray, dialog, auto);
    }

    /**
     * Uses the same guard pattern as showTodayLuckDialog: skip when finishing or destroyed,
     * replace any static instance, and show a dialog that cannot be cancelled, whose two buttons
     * are the only way on.
     */
    private void showTeenagerDialog() {
        try {
            if (isFinishing()){
                return;
            }
            if (!((Activity) getContext()).isDestroyed()) {
                if(TeenagerModeDialog.instance !=null){
                    if(TeenagerModeDialog.instance.isShowing()){
                        TeenagerModeDialog.instance.dismiss();
                    }
                    TeenagerModeDialog.instance = null;
                }
                teenagerModeDialog = TeenagerModeDialog.getInstance(getContext());
                teenagerModeDialog.setCanceledOnTouchOutside(false);
                teenagerModeDialog.setCancelable(false);
                teenagerModeDialog.show();
                teenagerModeDialog.getTeenagerModeLayout().setOnClickListener(this::onTeenagerModeClick);
                teenagerModeDialog.getKnowLayout().setOnClickListener(this::onTeenagerKnowClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both teenager buttons clear the preference flag, so later checks no longer show this dialog
     * on account of that flag. This button also opens TeenagerModeActivity in mode 3. loadDialogs
     * runs only when the dialog field is set.
     */
    private void onTeenagerModeClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "teenager_mode");
        UserPrefs.setTeenagerModeDialog(false);
        TeenagerModeActivity.start(getContext(), 3);
        if (teenagerModeDialog != null) {
            teenagerModeDialog.dismiss();
            ((DialogPresenter) getPresenter()).loadDialogs();
        }
    }

    private void onTeenagerKnowClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "teenager_mode_know");
        UserPrefs.setTeenagerModeDialog(false);
        if (teenagerModeDialog != null) {
            teenagerModeDialog.dismiss();
            ((DialogPresenter) getPresenter()).loadDialogs();
        }
    }


    /**
     * Error path for presenter requests. It always hides loading, closes the welfare dialog and
     * shows the message, then continues the popup chain with the same teenager-first rule, so the
     * chain still moves on after a failure.
     */
    @Override
    public void onError(String message, int code) {
        hideLoading();
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        ToastUtil.s(getContext(), "" + message);
        // 检查青少年模式弹窗，必须先弹窗之后再检查服务端的弹窗提示
        if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
            ((DialogPresenter) getPresenter()).loadDialogs();
        } else {
            showTeenagerDialog();
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

}
