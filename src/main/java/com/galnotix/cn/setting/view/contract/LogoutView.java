/*
 * View contract of LogoutPresenter: the server ended the session.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface LogoutView extends MvpView {
    void onLogoutSuccess();
}
