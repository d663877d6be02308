/*
 * A single MvpView callback that delivers the SmsLoginBean when an SMS login succeeds.
 */
package com.galnotix.cn.login.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.SmsLoginBean;

public interface SmsLoginSuccessView extends MvpView {
    void onSmsLoginSuccess(SmsLoginBean smsLoginBean);
}
