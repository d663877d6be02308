/*
 * Changes the password for a FixPwdView: the old and the new one go to the server, which checks
 * the old one; success goes to onPwdChanged, a rejection or failure to onError.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.FixPwdView;

import java.util.HashMap;
import java.util.Map;

public class FixPwdPresenter extends BasePresenter<FixPwdView> {

    public void changePwd(String oldPwd, String newPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("password", newPwd);
        addSubScription(ApiClient.getInstance().create(SettingApi.class).changePwd(buildBody(params)), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                BaseResult result = (BaseResult) response;
                if (result.isSuccess()) {
                    getView().onPwdChanged();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                getView().onError(message, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
