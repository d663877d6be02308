/*
 * Presenter for SettingView; LauncherActivity names it as the type a subclass may supply.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.galnotix.cn.setting.view.contract.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {
}
