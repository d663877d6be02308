/*
 * Sign-up steps for the profile screens: submit the new user's profile (login/submitInfo →
 * onLoginStart), get where to upload a picture (login/uploadParams → onUploadParamsReady), put the
 * file to the signed URL (→ onLoginEnd), and submit real name and ID card number
 * (login/submitIdentity → onLoginDataReceived with the caller's extras). Refusals and failed calls
 * go to onError.
 */
package com.galnotix.cn.login.presenter;

import android.os.Bundle;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.model.UserDataEditModel;
import com.galnotix.cn.login.view.contract.UploadLoginView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class InputInfoPresenter extends BasePresenter<UploadLoginView> {

    /** What a successful answer of one request leads to. */
    private interface OnResult {
        void run(Object data);
    }

    public void submitInfo(UserDataEditModel model) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("gender", model.gender == null ? null : model.gender.name());
        body.put("nickName", model.nickName);
        body.put("birthday", model.birthday);
        body.put("headImage", model.headImage);
        body.put("skills", model.skills);
        call(ApiClient.getInstance().create(LoginApi.class).submitInfo(buildBody(body)),
                data -> getView().onLoginStart());
    }

    /** kind: "head_img" for an avatar */
    public void uploadImage(String kind) {
        call(ApiClient.getInstance().create(LoginApi.class).uploadParams(kind),
                data -> getView().onUploadParamsReady((UploadParamsBean) data));
    }

    public void uploadFile(String signUrl, File file) {
        RequestBody body = RequestBody.create(null, file);
        addSubScription(ApiClient.getInstance().create(LoginApi.class).getSignUrlData(signUrl, body),
                new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        getView().onLoginEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError("头像上传失败", ApiObserver.CODE_NETWORK);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** extras are handed back unchanged once the server took the identity */
    public void submitIdentity(String name, String cardId, Bundle extras) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("cardId", cardId);
        call(ApiClient.getInstance().create(LoginApi.class).submitIdentity(buildBody(body)),
                data -> getView().onLoginDataReceived(extras));
    }

    private void call(Observable<? extends BaseResult<?>> request, OnResult onResult) {
        addSubScription(request, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<?> result = (BaseResult<?>) data;
                if (result.isSuccess()) {
                    onResult.run(result.data);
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
