/*
 * View contract of SettingPresenter: the matched-users count, the server's theme and the end of
 * loading.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface SettingView extends MvpView {
    void showRandMarry(RandMarryBean bean);

    void showTheme(ThemeBean bean);

    void onLoadComplete();
}
