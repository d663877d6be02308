/*
 * Presenter callbacks for password reset: the code was sent, and the reset succeeded.
 */
package com.galnotix.cn.login.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface ForgetPwdView extends MvpView {
    void onCodeSent();

    void onResetSuccess();
}
