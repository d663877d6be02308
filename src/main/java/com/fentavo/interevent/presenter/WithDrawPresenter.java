/*
 * The withdraw page's server side: what can be withdrawn (me/withdrawal_info) and the
 * withdrawal itself (me/withdrawal {money, account, realName}); the server checks the amount.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.ApiService;
import com.fentavo.interevent.view.WithDrawView;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Both requests go through one handler, and a flag tells their results apart.
 */
public class WithDrawPresenter extends BasePresenter<WithDrawView> {
    public void loadWithDrawInfo() {
        // The flag false sends a successful answer to showWithDraw, which fills the page.
        request(ApiClient.getInstance().create(ApiService.class).getWithdrawInfo(), false);
    }

    public void submitWithDraw(String money, String account, String realName) {
        // LinkedHashMap keeps the body's keys in the order money, account, realName.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("money", money);
        params.put("account", account);
        params.put("realName", realName);
        request(ApiClient.getInstance().create(ApiService.class).submitWithdraw(buildBody(params)), true);
    }

    /**
     * The submit flag picks the view callback for success; server errors and network failures both
     * go to onError.
     */
    private void request(Observable<BaseResult<WithDrawBean>> call, boolean submit) {
        addSubScription(call, new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                BaseResult<WithDrawBean> result = (BaseResult<WithDrawBean>) value;
                // If the screen has been closed, the result is dropped.
                if (!isViewAttached()) {
                    return;
                }
                if (!result.isSuccess()) {
                    getView().onError(result.desc, result.code);
                } else if (submit) {
                    getView().showWithDrawResult(result.data);
                } else {
                    getView().showWithDraw(result.data);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (isViewAttached()) {
                    getView().onError(message, code);
                }
            }

            // Nothing runs here, so each view callback hides the loading state itself.
            @Override
            public void onFinish() {
            }
        });
    }
}
