/*
 * Forgotten password for LoginForgetPwdActivity: asks for an SMS code (login/sendCode, answered
 * with onCodeSent) and sets the new password with it (login/resetPwd, answered with
 * onResetSuccess). Refusals and failed calls go to onError.
 */
package com.galnotix.cn.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.model.LoginForgetPwdDataEditModel;
import com.galnotix.cn.login.view.contract.ForgetPwdView;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Both requests share one observer built by call, which tells them apart only by the codeRequest
 * flag.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {

    /** type: "RESET_PSSWD" */
    public void sendCode(String phone, String type) {
        // LinkedHashMap keeps the fields in insertion order in the built body.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("type", type);
        // true marks this as the code request, so a success is reported as onCodeSent.
        call(ApiClient.getInstance().create(LoginApi.class).sendCode(buildBody(body)), true);
    }

    /**
     * Phone, checkcode and newPassword are taken from the model as they are; nothing here checks
     * them before sending.
     */
    public void resetPassword(LoginForgetPwdDataEditModel model) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", model.phone);
        body.put("checkcode", model.checkcode);
        body.put("newPassword", model.newPassword);
        call(ApiClient.getInstance().create(LoginApi.class).resetPwd(buildBody(body)), false);
    }

    /**
     * A result the server refused goes to onError with the server's desc and code, and a failed
     * call goes there with ApiObserver's message and code; only an accepted result reaches
     * onCodeSent or onResetSuccess.
     */
    private void call(Observable<BaseResult<Object>> request, boolean codeRequest) {
        addSubScription(request, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The observer is handed the whole BaseResult, not its payload, so it is cast here
                // before its status is read.
                BaseResult<?> result = (BaseResult<?>) data;
                if (!result.isSuccess()) {
                    getView().onError(result.desc, result.code);
                } else if (codeRequest) {
                    getView().onCodeSent();
                } else {
                    getView().onResetSuccess();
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
