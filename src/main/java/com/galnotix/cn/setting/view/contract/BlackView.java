/*
 * View contract of BlackPresenter: a page of the black list, and a row taken off it.
 */
package com.galnotix.cn.setting.view.contract;

import android.widget.CompoundButton;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BlackBean;

public interface BlackView extends MvpView {
    void showBlackList(BlackBean result, boolean isRefresh);

    void removeItem(CompoundButton cb, int position);
}
