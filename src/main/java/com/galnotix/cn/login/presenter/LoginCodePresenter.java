/*
 * SMS-code login for LoginCodeActivity: asks the server to send a code (login/sendCode, answered
 * with onSmsCodeSent) and logs in with phone, code and invite code (login/loginByCode, answered
 * with onSmsLogin). Refusals and failed calls go to onError.
 */
package com.galnotix.cn.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.view.contract.SmsCodeView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Both requests post a body built from an ordered map and report through SmsCodeView, each with
 * its own observer.
 */
public class LoginCodePresenter extends BasePresenter<SmsCodeView> {

    /** type: "LOGIN" */
    public void sendCode(String phone, String type) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("type", type);
        // A delivered answer is not enough: onSmsCodeSent is called only when the result itself
        // reports success, and otherwise its desc and code go to onError.
        addSubScription(ApiClient.getInstance().create(LoginApi.class).sendCode(buildBody(body)), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<?> result = (BaseResult<?>) data;
                if (result.isSuccess()) {
                    getView().onSmsCodeSent();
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

    /** fromPid: the inviter's id from the clipboard, or null */
    public void login(String phone, String code, String fromPid) {
        // Insertion order puts phone, code and fromPid into the body in that order.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("code", code);
        // fromPid goes into the map even when it is null; what the body then holds for it depends
        // on buildBody.
        body.put("fromPid", fromPid);
        addSubScription(ApiClient.getInstance().create(LoginApi.class).loginByCode(buildBody(body)), new ApiObserver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The cast relies on loginByCode emitting a BaseResult that carries a
                // SmsLoginBean, which is why the unchecked warning is silenced.
                BaseResult<SmsLoginBean> result = (BaseResult<SmsLoginBean>) data;
                if (result.isSuccess()) {
                    // Only the payload goes to the view, without the result wrapper.
                    getView().onSmsLogin(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            // A failed call arrives here with ApiObserver's message and code, so the screen sees
            // both refusals and failures through the same onError.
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
