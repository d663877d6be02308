/*
 * View contract of PrivateSettingPresenter: the loaded privacy/anti-harassment switches, and a
 * save that went through.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

public interface PrivateSettingView extends MvpView {
    void showSetting(PrivateSettingBean setting);

    void onSaveSuccess();
}
