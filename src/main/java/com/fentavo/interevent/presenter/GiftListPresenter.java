/*
 * Loads the gift list through InterEventApi.getGiftList and hands the GiftListBean to
 * GiftListView. A network failure and an unsuccessful BaseResult both surface through onError.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.InterEventApi;
import com.fentavo.interevent.view.GiftListView;

public class GiftListPresenter extends BasePresenter<GiftListView> {
    public void loadGiftList() {
        addSubScription(ApiClient.getInstance()
                .create(InterEventApi.class)
                .getGiftList(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Unchecked cast: getGiftList is assumed to return a BaseResult wrapping a
                // GiftListBean.
                handleResult((BaseResult<GiftListBean>) value);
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

    private void handleResult(BaseResult<GiftListBean> listBean) {
        // data goes to showGiftList as received. Only isSuccess decides the branch.
        if (listBean.isSuccess()) {
            getView().showGiftList(listBean.data);
        } else {
            getView().onError(listBean.desc, listBean.code);
        }
    }
}
