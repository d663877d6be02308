/*
 * Loads the person tags a new user of the given gender may pick (login/personTags →
 * showPersonTags); onTagsLoaded follows every load, answered or not. Refusals and failed calls go
 * to onError.
 */
package com.galnotix.cn.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.login.view.contract.PersonTagView;

import java.util.List;

/**
 * The presenter is used by EditLoveActivity through PersonTagView. Unlike the MineCalls
 * presenters, it builds its own ApiObserver so it can use the onFinish hook.
 */
public class PersonTagPresenter extends BasePresenter<PersonTagView> {

    /**
     * The unchecked cast it covers is in onSuccess, where the observer receives the response as a
     * plain Object.
     */
    @SuppressWarnings("unchecked")
    public void loadTags(GenderEnum gender) {
        // gender.getValue() is the request argument, so gender must be non-null before any call is
        // made.
        addSubScription(ApiClient.getInstance().create(LoginApi.class).personTags(gender.getValue()),
                new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseResult<List<PersonTagBean>> result = (BaseResult<List<PersonTagBean>>) data;
                        if (result.isSuccess()) {
                            getView().showPersonTags(result.data);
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
                        // EditLoveActivity shows its loading before loadTags and hides it only
                        // here. Without this call the spinner would stay after a refusal or a
                        // failed call.
                        getView().onTagsLoaded();
                    }
                });
    }
}
