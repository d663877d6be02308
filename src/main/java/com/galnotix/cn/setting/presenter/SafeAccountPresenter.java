/*
 * Cancels the signed-in account for a SafeAccountView: success goes to onLogoutDone (the view then
 * logs out locally), a rejection or failure to onError.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.SafeAccountView;

public class SafeAccountPresenter extends BasePresenter<SafeAccountView> {

    public void cancelAccount() {
        // Takes no arguments, so the request names no account; the server applies it to the
        // session it comes with.
        addSubScription(ApiClient.getInstance().create(SettingApi.class).cancelAccount(), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                BaseResult result = (BaseResult) response;
                // Only a success reaches onLogoutDone, where the view logs out locally; a
                // rejection shows the server's desc and code and leaves the local session as it
                // is.
                if (result.isSuccess()) {
                    getView().onLogoutDone();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Network or parsing failures share this onError path, so only the code tells them
                // apart from a server rejection.
                getView().onError(message, code);
            }

            // Left empty: neither outcome needs cleanup here.
            @Override
            public void onFinish() {
            }
        });
    }
}
