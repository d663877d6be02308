/*
 * Loads one page of the user's system messages and hands it to SystemMsgView with isPull: true
 * for the first page (the list is replaced), false for a further page (appended).
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.SystemMSgBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.InterEventApi;
import com.fentavo.interevent.view.SystemMsgView;

public class SystemMsgPresenter extends BasePresenter<SystemMsgView> {
    public void loadSystemMsg(int page) {
        addSubScription(ApiClient.getInstance().create(InterEventApi.class).getSystemMsgList(page), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                BaseResult<SystemMSgBean> result = (BaseResult<SystemMSgBean>) value;
                if (!isViewAttached()) {
                    return;
                }
                if (result.isSuccess()) {
                    getView().showSystemMsg(result.data, page == 1);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (isViewAttached()) {
                    getView().onError(message, code);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
