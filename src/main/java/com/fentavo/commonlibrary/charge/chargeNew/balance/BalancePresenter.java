/*
 * Fetches the user's balance summary and hands it to the view. A successful reply passes its data,
 * possibly null, to showBalance. A server refusal or a transport failure goes to onError with its
 * message and code.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;

public class BalancePresenter extends BasePresenter<BalanceView> {

    public void loadBalance() {
        addSubScription(ApiClient.getInstance().create(MineApi.class).getBalance(), new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                // The observer yields an untyped object, cast here to the expected wrapper.
                handleResult((BaseResult<BalanceBean>) o);
            }

            public void handleResult(BaseResult<BalanceBean> result) {

                if (result.isSuccess()) {
                    getView().showBalance(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {

                getView().onError(errorMsg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
