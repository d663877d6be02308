package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

/**
 * Callbacks for a payment screen: wallet settings, a created order from showPay or showWxPay, and
 * onPaySuccess.
 */
public interface PayView extends MvpView {
    void showWalletInfo(WalletInfoBean walletInfoBean);
    void showPay(PayBean payBean);

    void showWxPay(WxPayBean zbPayBean);
    void onPaySuccess();
}
