/*
 * A single MvpView callback that delivers the SmsLoginBean result of an SMS login.
 */
package com.galnotix.cn.login.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.SmsLoginBean;

public interface SmsLoginResultView extends MvpView {
    void onSmsLoginResult(SmsLoginBean bean);
}
