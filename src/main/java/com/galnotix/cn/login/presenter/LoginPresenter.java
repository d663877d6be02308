/*
 * Password login for LoginActivity: posts phone and password to login/loginByPwd and hands the
 * SmsLoginBean to onSmsLoginSuccess; a refused login or a failed call goes to onError.
 */
package com.galnotix.cn.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.view.contract.SmsLoginSuccessView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request and one observer: an accepted login hands its payload to the view, and anything else
 * ends in onError.
 */
public class LoginPresenter extends BasePresenter<SmsLoginSuccessView> {

    public void login(String phone, String password) {
        // Phone and password are sent as given; nothing here trims or checks them.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        addSubScription(ApiClient.getInstance().create(LoginApi.class).loginByPwd(buildBody(body)), new ApiObserver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The observer gets the whole BaseResult; the cast relies on loginByPwd emitting
                // one that carries a SmsLoginBean.
                BaseResult<SmsLoginBean> result = (BaseResult<SmsLoginBean>) data;
                if (result.isSuccess()) {
                    getView().onSmsLoginSuccess(result.data);
                } else {
                    // A refused login passes on the server's own desc and code, so the screen can
                    // show that message and act on the code.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            // Left empty: the end of the request is not reported to the view.
            @Override
            public void onFinish() {
            }
        });
    }
}
