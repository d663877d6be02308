/*
 * View side of the height editor: told when the new height is saved.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface HeightView extends MvpView {
    void onSaveSuccess();
}
