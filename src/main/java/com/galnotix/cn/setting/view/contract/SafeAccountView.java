/*
 * View contract of SafeAccountPresenter: the account was cancelled on the server.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface SafeAccountView extends MvpView {
    void onLogoutDone();
}
