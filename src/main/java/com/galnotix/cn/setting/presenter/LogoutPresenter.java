/*
 * Asks the server to end the current session through SettingApi.loginOut and tells the LogoutView
 * whether it worked. The request carries no body. Success goes to onLogoutSuccess. An unsuccessful
 * BaseResult and a network failure both reach onError with a message and code.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.LogoutView;

public class LogoutPresenter extends BasePresenter<LogoutView> {

    public void logout() {
        addSubScription(ApiClient.getInstance().create(SettingApi.class).loginOut(), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult) response);
            }

            public void handleResult(BaseResult<Object> result) {
                if (result.isSuccess()) {
                    getView().onLogoutSuccess();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int failureCode) {
                getView().onError(message, failureCode);
            }

            // onFinish is empty, so any loading indicator has to be cleared in the view's
            // onLogoutSuccess or onError.
            @Override
            public void onFinish() {}
        });
    }

}
