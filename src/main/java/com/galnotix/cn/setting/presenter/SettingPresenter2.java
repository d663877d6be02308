/*
 * Presenter for SettingView2 that adds nothing to BasePresenter; it only fixes the view type.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.galnotix.cn.setting.view.contract.SettingView2;

public class SettingPresenter2 extends BasePresenter<SettingView2> {

}
