/*
 * Loads the user's backpack through InterEventApi.getBackPack and forwards the list to
 * BackPackView. A network failure and a response that BaseResult marks as unsuccessful both reach
 * the view's onError.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.InterEventApi;
import com.fentavo.interevent.view.BackPackView;

import java.util.List;

public class BackPackPresenter extends BasePresenter<BackPackView> {
    public void loadBackPack() {
        addSubScription(ApiClient.getInstance()
                .create(InterEventApi.class)
                .getBackPack(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // The observer hands back an untyped Object. The unchecked cast assumes the call
                // yields a BaseResult wrapping a BackPackListBean list.
                handleResult((BaseResult<List<BackPackListBean>>) value);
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

    private void handleResult(BaseResult<List<BackPackListBean>> listBean) {
        // A response can arrive and still carry a failed BaseResult. In that case the server's
        // desc and code go to onError just like a transport failure, so the view needs only one
        // error path.
        if (listBean.isSuccess()) {
            getView().showBackPackList(listBean.data);
        } else {
            getView().onError(listBean.desc, listBean.code);
        }
    }
}
