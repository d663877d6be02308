/*
 * Callback contract the exchange screen implements to learn that an exchange went through.
 */
package com.fentavo.commonlibrary.charge.exchange;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface ExchangeView extends MvpView{

    void onExchangeSuccess();
}
