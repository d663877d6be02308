/*
 * What VersionPresenter reports back: a newer version to offer, or that this one is the latest.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.galnotix.cn.bean.VersionBean;

public interface UpdateView extends MvpView {
    void showUpdate(VersionBean versionBean);

    void showLatestVersion();
}
