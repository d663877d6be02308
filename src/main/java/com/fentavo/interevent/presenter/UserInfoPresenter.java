/*
 * Loads the current user's profile through MineApi.getMyInfo and gives the UserInfoBean to
 * UserInfoView. A transport failure and an unsuccessful BaseResult both go to onError.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.view.UserInfoView;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    public void loadUserInfo() {
        addSubScription(ApiClient.getInstance()
                .create(MineApi.class)
                .getMyInfo(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Unchecked cast: getMyInfo is assumed to return a BaseResult wrapping a
                // UserInfoBean.
                handleResult((BaseResult<UserInfoBean>) value);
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

    private void handleResult(BaseResult<UserInfoBean> userInfoResult) {
        // data reaches showUserInfo as received. Branching depends only on isSuccess.
        if (userInfoResult.isSuccess()) {
            getView().showUserInfo(userInfoResult.data);
        } else {
            getView().onError(userInfoResult.desc, userInfoResult.code);
        }
    }
}
