/*
 * Sends a new password to the server and reports the outcome to a PasswordView. changePassword
 * wraps the password in a one-key JSON body and posts it through LoginApi.setPwd. A successful
 * BaseResult goes to onPwdSet. A server-side rejection and a transport failure both reach
 * onError.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.PasswordView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    //设置密码
    public void changePassword(String password) {
        // Example: "abc123" becomes the body {"password":"abc123"}. No empty or length check is
        // made here, so callers validate before calling.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        addSubScription(ApiClient.getInstance().create(LoginApi.class).setPwd(body), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult) response);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onPwdSet();
                } else {
                    // This branch handles a reply that arrived but is not successful, so the
                    // message and code come from the server's desc and code rather than from the
                    // network layer.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int failureCode) {
                getView().onError(message, failureCode);
            }

            @Override
            public void onFinish() {}
        });
    }
}
