/*
 * Posts a balance exchange request and tells ExchangeView whether it worked. The amount goes into
 * a JSON body that is sent through the generic postUrl call to the web/exchange path under the
 * configured base URL. A successful BaseResult triggers onExchangeSuccess, and anything else goes
 * to onError.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.ApiService;
import com.fentavo.interevent.view.ExchangeView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExchangePresenter extends BasePresenter<ExchangeView> {
    /**
     * count is sent as a JSON string. For example, "100" produces {"balance":"100"}.
     */
    public void exchangeBalance(String count) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("balance", count);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        // The full URL is built at call time from ApiConfig.getBaseUrl, so it follows whatever
        // base URL is configured at that moment.
        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .postUrl(ApiConfig.getBaseUrl() + "web/exchange", body), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // The result type is Void: the reply carries no data that is used, and only the
                // success flag counts.
                handleResult((BaseResult<Void>) value);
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

    private void handleResult(BaseResult<Void> rt) {
        // A failed result passes the server's desc and code to the same onError that handles
        // network failures.
        if (rt.isSuccess()) {
            getView().onExchangeSuccess();
        } else {
            getView().onError(rt.desc, rt.code);
        }
    }
}
