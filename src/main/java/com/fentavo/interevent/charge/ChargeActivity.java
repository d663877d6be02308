/*
 * Shows the user's wallet amounts and a ViewPager2 of payment pages (WeChat, Alipay, exchange)
 * with a matching row of tab layouts. The ThemeBean stored in SP decides which pay pages exist:
 * each flag equal to 1 adds that page, and the exchange page is always added last. A tab click
 * moves the pager and restyles the tabs, while a pager scroll restyles the tabs without moving the
 * pager. Amounts arrive from UserInfoPresenter through showUserInfo or from WalletEvent. The time
 * between onResume and onPause is reported to Umeng.
 */
package com.fentavo.interevent.charge;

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
import com.fentavo.commonlibrary.adapter.ChargePagerAdapter;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.charge.exchange.ExchangeFragment;
import com.fentavo.commonlibrary.charge.fragment.PayFragment;
import com.fentavo.interevent.AlipayFragment;
import com.fentavo.interevent.R2;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.view.UserInfoView;
import com.fentavo.interevent.presenter.UserInfoPresenter;

import statusbar.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends AbsBaseActivity implements UserInfoView {
    private ViewPager2 viewPager;

    private TextView cashView;

    private TextView giftView;

    private TextView balanceView;

    /**
     * 支付宝支付
     */
    private TextView aliPayView;

    /**
     * 微信支付
     */
    private TextView wxPayView;

    /**
     * 兑换
     */
    private TextView changeView;

    /**
     * 钱包明细
     */
    private TextView walletDetailView;

    /**
     * 支付宝layout
     */
    private LinearLayout aliPayLayout;

    /**
     * 微信支付layout
     */
    private LinearLayout wxPayLayout;

    /**
     * 兑换layout
     */
    private LinearLayout changeLayout;

    /**
     * 支付layout
     */
    private LinearLayout payLayout;

    private ChargePagerAdapter pagerAdapter;

    /**
     * 支付宝fragment
     */
    private AlipayFragment alipayFragment;

    /**
     * 微信fragment
     */
    private PayFragment wxFragment;

    /**
     * 兑换fragment
     */
    private ExchangeFragment exchangeFragment;

    /**
     * 返回
     */
    private ImageView backButton;

    /**
     * When SP holds no theme, this is null. No tab is selected at start, payLayout keeps its
     * layout visibility, and only the exchange page is created.
     */
    private ThemeBean theme;

    /**
     * fragmentList
     */
    private java.util.ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 页面进入时间
     */
    private long resumeTime = 0;

    /**
     * 页面离开时间
     */
    private long pauseTime = 0;

    /**
     * 用户信息
     */
    private UserInfoBean userInfo;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R2.layout.activity_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setStatusBarMode(this, true, true);
        initViews();
        bindListeners();
        // Everything after the view setup sits in one try, so an exception while loading or
        // reading the theme leaves the pager without an adapter.
        try {
            ((UserInfoPresenter) getPresenter()).loadUserInfo();
            theme = SP.getTheme();
            // Pages are built from the flags before a tab is selected: their order (WeChat,
            // Alipay, exchange) fixes the indexes that the tab methods look up with indexOf.
            initFragments();
            if (theme != null) {
                // If Alipay is 1 and WeChat is 1, Alipay is selected and the WeChat tab keeps its
                // layout visibility. If Alipay is 0 and WeChat is 1, WeChat is shown and selected.
                // If both are 0, exchange is selected and the whole pay row is hidden. A flag with
                // any other value matches none of the ==1 or ==0 checks.
                if (theme.getZfbzhifu() == 1) {
                    aliPayLayout.setVisibility(View.VISIBLE);
                    selectAliPayTab(true);
                } else {
                    aliPayLayout.setVisibility(View.GONE);
                }

                if (theme.getWxzhifu() == 1) {
                    if (theme.getZfbzhifu() == 0) {
                        wxPayLayout.setVisibility(View.VISIBLE);
                        selectWxTab(true);
                    }

                } else {
                    wxPayLayout.setVisibility(View.GONE);
                }

                if (theme.getZfbzhifu() == 0 && theme.getWxzhifu() == 0) {
                    selectExchangeTab(true);
                    payLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        aliPayLayout.setOnClickListener(this::onAliPayClick);
        wxPayLayout.setOnClickListener(this::onWxPayClick);
        changeLayout.setOnClickListener(this::onChangeClick);
        walletDetailView.setOnClickListener(this::onWalletDetailClick);
        // onPageScrolled fires repeatedly during a swipe with the position of the leftmost visible
        // page. Passing false restyles the tab without calling setCurrentItem from inside the
        // pager's own callback, and nothing happens while theme is null.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (theme != null) {
                    if (fragments.get(position) instanceof PayFragment) {
                        selectWxTab(false);
                    } else if (fragments.get(position) instanceof AlipayFragment) {
                        selectAliPayTab(false);
                    } else if (fragments.get(position) instanceof ExchangeFragment) {
                        selectExchangeTab(false);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAliPayClick(View view) {
        selectAliPayTab(true);
    }

    private void onWxPayClick(View view) {
        selectWxTab(true);
    }

    private void onChangeClick(View view) {
        selectExchangeTab(true);
    }

    private void onWalletDetailClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        // The Umeng event is recorded before the wallet detail page from H5RouterUtil opens in
        // WebViewActivity.
        WebViewActivity.start(this, H5RouterUtil.getWalletDetailUrl(), "钱包明细");
    }

    /**
     * Each select*Tab method applies one fixed style: the chosen tab gets the click background and
     * bold #F9233B text, and the others get no background and regular #878787 text. When isScroll
     * is true, it also animates the pager to that fragment's index, so the fragment must already
     * be in fragments for indexOf to find its page.
     */
    private void selectAliPayTab(boolean isScroll) {
        if (isScroll) {
            viewPager.setCurrentItem(fragments.indexOf(alipayFragment), true);
        }
        aliPayLayout.setBackground(ResourcesUtil.setResourceId(R2.drawable.userdetail_tab_left_click));
        wxPayLayout.setBackground(null);
        changeLayout.setBackground(null);

        aliPayView.setTextColor(Color.parseColor("#F9233B"));
        aliPayView.getPaint().setFakeBoldText(true);
        wxPayView.setTextColor(Color.parseColor("#878787"));
        wxPayView.getPaint().setFakeBoldText(false);
        changeView.setTextColor(Color.parseColor("#878787"));
        changeView.getPaint().setFakeBoldText(false);
    }

    private void selectWxTab(boolean isScroll) {
        if (isScroll) {
            viewPager.setCurrentItem(fragments.indexOf(wxFragment), true);
        }
        wxPayLayout.setBackground(ResourcesUtil.setResourceId(R2.drawable.userdetail_tab_left_click));
        aliPayLayout.setBackground(null);
        changeLayout.setBackground(null);

        aliPayView.setTextColor(Color.parseColor("#878787"));
        aliPayView.getPaint().setFakeBoldText(false);
        wxPayView.setTextColor(Color.parseColor("#F9233B"));
        wxPayView.getPaint().setFakeBoldText(true);
        changeView.setTextColor(Color.parseColor("#878787"));
        changeView.getPaint().setFakeBoldText(false);
    }

    /**
     * The exchange tab uses the right-side click background.
     */
    private void selectExchangeTab(boolean isScroll) {
        if (isScroll) {
            viewPager.setCurrentItem(fragments.indexOf(exchangeFragment), true);
        }
        changeLayout.setBackground(ResourcesUtil.setResourceId(R2.drawable.userdetail_tab_righy_click));
        aliPayLayout.setBackground(null);
        wxPayLayout.setBackground(null);

        aliPayView.setTextColor(Color.parseColor("#878787"));
        aliPayView.getPaint().setFakeBoldText(false);
        wxPayView.setTextColor(Color.parseColor("#878787"));
        wxPayView.getPaint().setFakeBoldText(false);
        changeView.setTextColor(Color.parseColor("#F9233B"));
        changeView.getPaint().setFakeBoldText(true);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        if (this.theme != null) {
            if (theme.getWxzhifu() == 1) {
                wxFragment = PayFragment.newInstance("wxpay");
                fragments.add(wxFragment);
            }
            if (theme.getZfbzhifu() == 1) {
                alipayFragment = AlipayFragment.newInstance("alipay");
                fragments.add(alipayFragment);
            }
        }
        // This page is always added and always last, which is where showUserInfo looks for it at
        // fragments.size() - 1.
        exchangeFragment = ExchangeFragment.newInstance("exchange");
        fragments.add(exchangeFragment);
        pagerAdapter = new ChargePagerAdapter(this, fragments);
        // A limit equal to the page count keeps every page retained on either side, so switching
        // tabs does not drop a page's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * This must run before bindListeners and the theme checks in initData, which use these views
     * directly.
     */
    private void initViews() {
        viewPager = findViewById(R2.id.viewPager);
        backButton = findViewById(R2.id.ivBack);

        cashView = findViewById(R2.id.tvCash);
        giftView = findViewById(R2.id.tvGift);
        balanceView = findViewById(R2.id.tvBalance);

        aliPayView = findViewById(R2.id.tvAliPay);
        wxPayView = findViewById(R2.id.tvWx);
        changeView = findViewById(R2.id.tvChange);

        aliPayLayout = findViewById(R2.id.llAliPay);
        wxPayLayout = findViewById(R2.id.llWx);
        changeLayout = findViewById(R2.id.llChange);

        payLayout = findViewById(R2.id.llPay);

        walletDetailView = findViewById(R2.id.tvWalletDetail);

    }

    /**
     * initData and loadUserInfo cast getPresenter() to UserInfoPresenter, so anything returned
     * here must be one.
     */
    protected UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * Runs on the main thread for each delivered WalletEvent and overwrites the three amounts;
     * string concatenation formats each field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent e) {
        cashView.setText("" + e.cash);
        giftView.setText("" + e.gift);
        balanceView.setText("" + e.balance);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        //友盟统计：充值-充值页面的时间段
        long sectionTime = (pauseTime - resumeTime) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("time", "" + UmengEventUtil.sectionTime(sectionTime));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showUserInfo(UserInfoBean info) {
        hideLoading();
        // A null info changes nothing except ending the loading state.
        if (info != null) {
            userInfo = info;
            if (info.getWallet() != null) {
                try {
                    cashView.setText("" + info.getWallet().getCash());
                    balanceView.setText("" + info.getWallet().getBalance());
                    giftView.setText("" + info.getWallet().getGift());
                    // This relies on the exchange page being the last entry. If the list is empty
                    // or that entry is another type, the exception is caught after the three
                    // amounts have already been set.
                    ExchangeFragment fragment = (ExchangeFragment) fragments.get(fragments.size() - 1);
                    fragment.setRate(info.getExchange_rate(), info.getWallet().getGift());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        // Concatenating with "" turns a null msg into the text null instead of throwing.
        ToastUtil.s(getContext(), msg + "");
    }

    /**
     * Requests user info again; the result arrives through showUserInfo as before.
     */
    public void loadUserInfo() {
        ((UserInfoPresenter) getPresenter()).loadUserInfo();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
