/*
 * Shows the wallet recharge screen: a row of tabs, a ViewPager2 whose pages are chosen from the
 * stored ThemeBean, and the cash, gift and balance figures. initData binds the views, wires the
 * clicks, asks the presenter for user info, styles the starting tab from the theme flags, then
 * builds the pages. The presenter answers through onUserInfo or onError. Tab clicks move the pager
 * by calling the select methods with fromUser true, while pager scrolling calls them with false so
 * only the styling changes. Time spent on screen is reported between onResume and onPause.
 */
package com.fentavo.commonlibrary.charge;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.adapter.ChargePagerAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.charge.alipay.AlipayFragment;
import com.fentavo.commonlibrary.charge.fragment.PayFragment;
import com.fentavo.commonlibrary.charge.exchange.ExchangeFragment;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import statusbar.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends AbsBaseActivity<ChargePresenter> implements ChargeView {

    private ViewPager2 viewPager;
    /**
     * Page list in pager order. setupPages appends wx, then ali, then exchange, so the exchange
     * page is always last; onUserInfo relies on that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ImageView backIcon;

    private TextView cashText;
    private TextView giftText;
    private TextView balanceText;

    private TextView aliPayText;
    private TextView wxText;
    private TextView changeText;

    private TextView walletDetailText;

    private LinearLayout aliPayLayout;
    private LinearLayout wxLayout;
    private LinearLayout changeLayout;
    private LinearLayout payLayout;

    private ChargePagerAdapter adapter;
    private AlipayFragment aliPayFragment;
    private PayFragment wxPayFragment;
    private ExchangeFragment exchangeFragment;

    private ThemeBean themeBean;
    private UserInfoBean userInfo;

    /**
     * Wall-clock milliseconds, paired so onPause can measure each visible stretch.
     */
    private long resumeTime = 0L;
    private long pauseTime = 0L;

    @Override
    protected ChargePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass changes the presenter by overriding that
        // factory rather than this method.
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters here: initViews fills the view fields that bindClicks and the theme block
        // below dereference, so it must run first.
        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.setStatusBarMode(this, true, true);

        // 初始化视图
        initViews();

        // 绑定点击事件
        bindClicks();

        // One try covers everything from the request through page setup, so an exception anywhere
        // skips every later step, setupPages included, and is only printed.
        try {
            // 请求接口数据
            getPresenter().loadUserInfo();

            // Theme flags come from SP. When none are stored, no tab is preselected here and
            // setupPages builds only the exchange page.
            themeBean = SP.getTheme();
            // Pages are built before the tab styling below, so the fragment fields that the
            // select methods look up are already filled.
            setupPages();
            if (themeBean != null) {
                // A value of 1 shows and preselects this tab; any other value hides it.
                if (themeBean.getZfbzhifu() == 1) {
                    aliPayLayout.setVisibility(View.VISIBLE);
                    selectAliPay(true);
                } else {
                    aliPayLayout.setVisibility(View.GONE);
                }

                // The wx tab is preselected only when zfbzhifu is 0. With both flags at 1, the wx
                // tab keeps its layout-defined visibility and the alipay tab stays selected.
                if (themeBean.getWxzhifu() == 1) {
                    if (themeBean.getZfbzhifu() == 0) {
                        wxLayout.setVisibility(View.VISIBLE);
                        selectWxPay(true);
                    }
                } else {
                    wxLayout.setVisibility(View.GONE);
                }

                // Exchange-only case: when both flags are 0 the whole pay row is hidden and
                // exchange is highlighted. For example, zfbzhifu=0 and wxzhifu=0 leaves a single
                // exchange page.
                if (themeBean.getZfbzhifu() == 0 && themeBean.getWxzhifu() == 0) {
                    selectExchange(true);
                    payLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClicks() {
        backIcon.setOnClickListener(this::onBackClicked);
        aliPayLayout.setOnClickListener(this::onAliPayClicked);
        wxLayout.setOnClickListener(this::onWxClicked);
        changeLayout.setOnClickListener(this::onChangeClicked);
        walletDetailText.setOnClickListener(this::onWalletDetailClicked);

        // Restyles the tabs from the page being scrolled, passing false so the callback never
        // calls setCurrentItem and cannot feed back into itself. Here position is the page at the
        // left edge of the scroll, so mid-swipe the highlight follows that page. Nothing changes
        // when no theme was loaded.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (Objects.nonNull(themeBean)) {
                    if (fragments.get(position) instanceof PayFragment) {
                        selectWxPay(false);
                    } else if (fragments.get(position) instanceof AlipayFragment) {
                        selectAliPay(false);
                    } else if (fragments.get(position) instanceof ExchangeFragment) {
                        selectExchange(false);
                    }
                }
            }
        });
    }

    /**
     * 返回按钮点击
     *
     * @param view
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 支付宝点击
     *
     * @param view
     */
    private void onAliPayClicked(View view) {
        selectAliPay(true);
    }

    /**
     * 微信点击
     *
     * @param view
     */
    private void onWxClicked(View view) {
        selectWxPay(true);
    }

    /**
     * 兑换点击
     *
     * @param view
     */
    private void onChangeClicked(View view) {
        selectExchange(true);
    }


    /**
     * 钱包明细点击
     *
     * @param view
     */
    private void onWalletDetailClicked(View view) {
        // Logs the analytics event, then opens the wallet-detail page in WebViewActivity using the
        // URL from H5RouterUtil.
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        WebViewActivity.start(this, H5RouterUtil.getWalletDetailUrl(), "钱包明细");
    }

    /**
     * 支付宝按钮选中，其他按钮不选中
     *
     * @param fromUser 是否同时切换到对应页面
     */
    private void selectAliPay(boolean fromUser) {
        // With fromUser true the pager smooth-scrolls to this page. The page's index comes from
        // the fragments list, so the order built in setupPages decides where it lands.
        if (fromUser) {
            viewPager.setCurrentItem(fragments.indexOf(aliPayFragment), true);
        }

        // Only the selected tab gets the tab drawable; the other tabs lose their backgrounds. The
        // selected label turns red and fake-bold, while wxText and changeText go grey at normal
        // weight.
        aliPayLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        wxLayout.setBackground(null);
        changeLayout.setBackground(null);

        aliPayText.setTextColor(Color.parseColor("#F9233B"));
        aliPayText.getPaint().setFakeBoldText(true);
        wxText.setTextColor(Color.parseColor("#878787"));
        wxText.getPaint().setFakeBoldText(false);
        changeText.setTextColor(Color.parseColor("#878787"));
        changeText.getPaint().setFakeBoldText(false);
    }

    /**
     * 微信按钮选中，其他按钮不选中
     *
     * @param fromUser
     */
    private void selectWxPay(boolean fromUser) {
        if (fromUser) {
            viewPager.setCurrentItem(fragments.indexOf(wxPayFragment), true);
        }
        // Same pattern as selectAliPay, but with wx highlighted and aliPayText and changeText
        // greyed.
        wxLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        aliPayLayout.setBackground(null);
        changeLayout.setBackground(null);

        aliPayText.setTextColor(Color.parseColor("#878787"));
        aliPayText.getPaint().setFakeBoldText(false);
        wxText.setTextColor(Color.parseColor("#F9233B"));
        wxText.getPaint().setFakeBoldText(true);
        changeText.setTextColor(Color.parseColor("#878787"));
        changeText.getPaint().setFakeBoldText(false);
    }

    /**
     * 兑换按钮选中，其他按钮不选中
     *
     * @param fromUser
     */
    private void selectExchange(boolean fromUser) {
        if (fromUser) {
            viewPager.setCurrentItem(fragments.indexOf(exchangeFragment), true);
        }
        // Exchange uses the right-hand tab drawable, where the two pay tabs use the left-hand one.
        changeLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_righy_click));
        aliPayLayout.setBackground(null);
        wxLayout.setBackground(null);

        aliPayText.setTextColor(Color.parseColor("#878787"));
        aliPayText.getPaint().setFakeBoldText(false);
        wxText.setTextColor(Color.parseColor("#878787"));
        wxText.getPaint().setFakeBoldText(false);
        changeText.setTextColor(Color.parseColor("#F9233B"));
        changeText.getPaint().setFakeBoldText(true);
    }

    /**
     * 绑定 Page
     */
    private void setupPages() {
        // A pay page is added only when its flag equals 1, wx before ali. Exchange is always added
        // last, so the list holds one to three pages; both flags at 1 gives [wx, ali, exchange].
        if (Objects.nonNull(themeBean)) {
            if (themeBean.getWxzhifu() == 1) {
                wxPayFragment = PayFragment.newInstance("wxpay");
                fragments.add(wxPayFragment);
            }

            if (themeBean.getZfbzhifu() == 1) {
                aliPayFragment = AlipayFragment.newInstance("alipay");
                fragments.add(aliPayFragment);
            }
        }
        exchangeFragment = ExchangeFragment.newInstance("exchange");
        fragments.add(exchangeFragment);

        adapter = new ChargePagerAdapter(this, fragments);

        // The limit equals the page count, so every page stays created once built. The list is
        // never empty, because exchange is always present.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
    }

    /**
     * 绑定视图
     */
    private void initViews() {
        // Every view field used elsewhere is assigned here, by id from R.layout.activity_change.
        viewPager = (ViewPager2) findViewById(R.id.viewPager);

        backIcon = (ImageView) findViewById(R.id.ivBack);

        cashText = (TextView) findViewById(R.id.tvCash);
        giftText = (TextView) findViewById(R.id.tvGift);
        balanceText = (TextView) findViewById(R.id.tvBalance);

        aliPayText = (TextView) findViewById(R.id.tvAliPay);
        wxText = (TextView) findViewById(R.id.tvWx);
        changeText = (TextView) findViewById(R.id.tvChange);

        aliPayLayout = (LinearLayout) findViewById(R.id.llAliPay);
        wxLayout = (LinearLayout) findViewById(R.id.llWx);
        changeLayout = (LinearLayout) findViewById(R.id.llChange);

        payLayout = (LinearLayout) findViewById(R.id.llPay);
        walletDetailText = (TextView) findViewById(R.id.tvWalletDetail);
    }

    /**
     * Protected factory used by createPresenter; a subclass overrides it to supply a different
     * ChargePresenter.
     */
    protected ChargePresenter newPresenter() {
        return new ChargePresenter();
    }

    /**
     * EventBus delivers this on the main thread, so the TextViews can be set directly. Each value
     * is turned into a String before display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        cashText.setText("" + event.cash);
        giftText.setText("" + event.gift);
        balanceText.setText("" + event.balance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible stretch that onPause measures.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Whole seconds on screen, truncated: resuming at 10,000 ms and pausing at 25,900 ms gives
        // 15. The result goes through UmengEventUtil.sectionTime and is sent as the time parameter
        // of the event.
        long sectionSecond = (pauseTime - resumeTime) / 1000L;
        Map<String, String> params = new HashMap<>();
        params.put("time", "" + UmengEventUtil.sectionTime(sectionSecond));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /************************************ ChargeView 接口实现 ***********************************/
    @Override
    public void onUserInfo(UserInfoBean userInfo) {
        // Loading is hidden first, whatever the result. A null bean or a null wallet leaves the
        // displayed figures unchanged.
        hideLoading();
        if (userInfo != null) {
            this.userInfo = userInfo;

            if (userInfo.getWallet() != null) {
                try {
                    // After the three figures, the last page is cast to ExchangeFragment, relying
                    // on setupPages having added it last, and is given the exchange rate and gift
                    // count. Any exception is caught and printed.
                    cashText.setText("" + userInfo.getWallet().getCash());
                    balanceText.setText("" + userInfo.getWallet().getBalance());
                    giftText.setText("" + userInfo.getWallet().getGift());

                    ((ExchangeFragment) fragments.get(fragments.size() - 1))
                            .setRate(userInfo.getExchange_rate(), userInfo.getWallet().getGift());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Shows msg in a toast. The "" + prefix turns a null msg into the text null.
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Re-requests user info. The answer comes back through onUserInfo, refreshing the figures and
     * the exchange rate.
     */
    public void reloadData() {
        // 重新请求接口加载数据
        getPresenter().loadUserInfo();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context, for example for onError's toast.
        return this;
    }

}
