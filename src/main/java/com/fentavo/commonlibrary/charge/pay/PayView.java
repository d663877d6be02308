/*
 * Callbacks of a wallet pay page (PayPresenter's view): the amount grid and wallet, an Alipay
 * order (PayBean) or a WeChat order (WxPayBean) created for the chosen amount, and showLoading2
 * once the server's check of that order says paid.
 */
package com.fentavo.commonlibrary.charge.pay;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

public interface PayView extends MvpView {
    void onWalletInfoLoaded(WalletInfoBean walletInfoBean);

    void onPaySuccess(PayBean result);

    void onWxPayLoaded(WxPayBean payBean);

    void showLoading2();
}
