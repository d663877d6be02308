package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BalanceBean;

/**
 * Receives the BalanceBean that BalancePresenter loads.
 */
public interface BalanceView extends MvpView {
    void showBalance(BalanceBean balance);
}
