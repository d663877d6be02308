/*
 * Birthday editor: saves the birthday as yyyy-MM-dd.
 */
package com.galnotix.cn.setting.presenter;

import com.galnotix.cn.setting.view.contract.BirthdayView;

public class BirthdayPresenter extends ProfileFieldSaver<BirthdayView> {

    /**
     * The string is sent unchanged under the key "birthday", so the caller must already have it as
     * yyyy-MM-dd.
     */
    public void saveBirthday(String birthday) {
        saveField("birthday", birthday);
    }

    @Override
    protected void onSaved(BirthdayView view) {
        view.onSaveSuccess();
    }
}
