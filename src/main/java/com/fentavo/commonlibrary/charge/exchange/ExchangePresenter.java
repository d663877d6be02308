/*
 * Sends the typed amount to the server as an exchange request and reports the outcome to the
 * attached view. The reply takes one of three paths: success, refusal by the server, or transport
 * failure. Each path goes to exactly one view callback.
 */
package com.fentavo.commonlibrary.charge.exchange;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExchangePresenter extends BasePresenter<ExchangeView> {

    public void exchange(String balance) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("balance", balance);
        // The body is a one-field JSON object; input "100" gives {"balance":"100"}, so the value
        // stays a string exactly as typed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(params)).toString());
        addSubScription(ApiClient.getInstance().create(ChargeApi.class).exchange(ApiConfig.getBaseUrl() + "web/exchange", body), new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult) o);
            }

            public void handleResult(BaseResult baseResult) {

                if (baseResult.isSuccess())
                    getView().onExchangeSuccess();
                else getView().onError(baseResult.desc,baseResult.code);

            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                getView().onError(errorMsg,errorCode);
            }

            // The view hides its loading state in its own callbacks, so nothing is needed here.
            @Override
            public void onFinish() {

            }
        });
    }
}
