/*
 * View side of the birthday editor: told when the new birthday is saved.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;

public interface BirthdayView extends MvpView {
    void onSaveSuccess();
}
