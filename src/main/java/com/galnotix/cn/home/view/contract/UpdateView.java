/*
 * View contract of VersionPresenter: a newer version to offer, or the installed one is the latest.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.galnotix.cn.bean.VersionBean;

public interface UpdateView extends MvpView {
    void showUpdate(VersionBean bean);

    void showLatestVersion();
}
