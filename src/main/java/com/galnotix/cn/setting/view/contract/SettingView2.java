/*
 * View contract of SettingPresenter2 (the teenager-mode screens): the base view only.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface SettingView2 extends MvpView {
}
