/*
 * Presenter callbacks for SMS login: one when the code is sent, one with the login result.
 */
package com.galnotix.cn.login.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.SmsLoginBean;

public interface SmsCodeView extends MvpView {
    void onSmsCodeSent();

    void onSmsLogin(SmsLoginBean smsLoginBean);
}
