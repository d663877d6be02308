/*
 * Height editor: saves the chosen height in cm ("0" = not shown).
 */
package com.galnotix.cn.setting.presenter;

import com.galnotix.cn.setting.view.contract.HeightView;

public class HeightPresenter extends ProfileFieldSaver<HeightView> {

    public void saveHeight(String height) {
        saveField("height", height);
    }

    @Override
    protected void onSaved(HeightView view) {
        view.onSaveSuccess();
    }
}
