package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;

/**
 * Notified by ExchangePresenter when an exchange succeeds.
 */
public interface ExchangeView extends MvpView {
    void onExchangeSuccess();
}
