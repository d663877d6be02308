/*
 * View contract of FixPwdPresenter: the password was changed.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface FixPwdView extends MvpView {
    void onPwdChanged();
}
