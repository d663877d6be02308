/*
 * Saves one field of the signed-in user's profile through mine/updateUserInfo and reports the
 * outcome; the four profile editors' presenters share it.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.mine.presenter.MineCalls;

import java.util.HashMap;
import java.util.Map;

abstract class ProfileFieldSaver<V extends MvpView> extends MineCalls<V> {

    /** called on the main thread once the server accepted the change */
    protected abstract void onSaved(V view);

    protected void saveField(String field, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(field, value);
        call(ApiClient.getInstance().create(MineApi.class).updateUserInfo(buildBody(params)), data -> onSaved(getView()));
    }
}
