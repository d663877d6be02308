/*
 * One-click login: sends the carrier token SecVerify handed back (with opToken, operator and the
 * invite code) to login/oneClickLogin and passes the SmsLoginBean to onSmsLoginResult; a refused
 * token or a failed call goes to onError.
 */
package com.galnotix.cn.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.view.contract.SmsLoginResultView;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginPresenter2 extends BasePresenter<SmsLoginResultView> {

    public void oneClickLogin(String token, String opToken, String operator, String inviteId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", token);
        body.put("opToken", opToken);
        body.put("operator", operator);
        body.put("inviteId", inviteId);
        addSubScription(ApiClient.getInstance().create(LoginApi.class).oneClickLogin(buildBody(body)), new ApiObserver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                BaseResult<SmsLoginBean> result = (BaseResult<SmsLoginBean>) data;
                if (result.isSuccess()) {
                    getView().onSmsLoginResult(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
