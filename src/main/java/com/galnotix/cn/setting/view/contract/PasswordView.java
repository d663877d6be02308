/*
 * View contract of PasswordPresenter: the first password was set.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface PasswordView extends MvpView {
    void onPwdSet();
}
