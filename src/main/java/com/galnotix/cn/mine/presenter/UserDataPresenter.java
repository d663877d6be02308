/*
 * Presenter of the profile data tab (UserDataFragment); the tab loads nothing through it.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.galnotix.cn.mine.contract.view.UserDataView;

public class UserDataPresenter extends BasePresenter<UserDataView> {
}
