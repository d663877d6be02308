package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

import java.util.List;

/**
 * Callbacks that ChargePresenter drives. Theme, wallet settings and pay ways fill the screen,
 * showPay or showWxPay hand over a created order, and showPaySuccess follows a passing order
 * check.
 */
public interface ChargeView extends MvpView {
    void showTheme(ThemeBean themeBean);
    void showWalletInfo(WalletInfoBean walletInfoBean);
    void showPayWays(List<String> ways);
    void showPay(PayBean payBean);

    void showWxPay(WxPayBean payBean);
    void showPaySuccess();
}
