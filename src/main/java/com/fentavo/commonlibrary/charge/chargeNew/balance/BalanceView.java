/*
 * Callback the balance screen implements to receive fetched balance data, which may be null.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BalanceBean;

public interface BalanceView extends MvpView {
    void showBalance(BalanceBean balanceBean);
}
