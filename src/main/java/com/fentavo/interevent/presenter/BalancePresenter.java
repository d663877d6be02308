/*
 * Fetches the balance through MineApi.getBalance and passes the BalanceBean to
 * BalanceView.showBalance. Transport failures and unsuccessful BaseResult responses are both
 * reported through onError.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.view.BalanceView;

public class BalancePresenter extends BasePresenter<BalanceView> {
    public void loadBalance() {
        addSubScription(ApiClient.getInstance()
                .create(MineApi.class)
                .getBalance(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Unchecked cast: the call is assumed to return a BaseResult wrapping a
                // BalanceBean.
                handleResult((BaseResult<BalanceBean>) value);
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

    private void handleResult(BaseResult<BalanceBean> userInfoResult) {
        // Only isSuccess decides the branch. data goes to the view as received, without a null
        // check.
        if (userInfoResult.isSuccess()) {
            getView().showBalance(userInfoResult.data);
        } else {
            getView().onError(userInfoResult.desc, userInfoResult.code);
        }
    }
}
