/*
 * Server side of a wallet pay page: the amount grid (me/cash_setting_list), an order for the
 * chosen amount and channel (pay/index; "AliPay" answers a PayBean, "WxPay" a WxPayBean) and
 * the server's check of that order (pay/payCheck), whose success alone means paid.
 */
package com.fentavo.commonlibrary.charge.pay;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.ApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * All three calls go through request, so each has the same handling of success, server failure and
 * network failure.
 */
public class PayPresenter extends BasePresenter<PayView> {

    public void loadWalletInfo() {
        // The cast trusts that data holds a WalletInfoBean; a response of another shape fails here
        // with a ClassCastException.
        request(api().getCashSettings(), r -> getView().onWalletInfoLoaded((WalletInfoBean) r.data));
    }

    /** payWay "WxPay" or "AliPay", as the pay pages send it. */
    public void requestPay(String money, String payWay) {
        // LinkedHashMap keeps the insertion order, so the body lists money before pay_way.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("money", money);
        params.put("pay_way", payWay);
        // Only the exact string "WxPay" takes the WeChat path. Anything else, including null or
        // "wxpay", creates an Alipay order.
        if ("WxPay".equals(payWay)) {
            request(api().createWxPayOrder(buildBody(params)), r -> getView().onWxPayLoaded((WxPayBean) r.data));
        } else {
            request(api().createPayOrder(buildBody(params)), r -> getView().onPaySuccess((PayBean) r.data));
        }
    }

    public void queryOrder(String outTradeNo) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("out_trade_no", outTradeNo);
        // On success only showLoading2 is called; the data of the check response is ignored.
        request(api().checkPay(buildBody(params)), r -> getView().showLoading2());
    }

    private static ApiService api() {
        // A new service proxy is created for each call instead of being kept in a field.
        return ApiClient.getInstance().create(ApiService.class);
    }

    private interface Success {
        void on(BaseResult result);
    }

    /**
     * This subscribes through addSubScription and splits the outcomes three ways. A successful
     * result runs the given callback, a result that is not successful reports its desc and code,
     * and a transport failure reports its message and code. Every path goes to onError except the
     * first.
     */
    private void request(Observable<? extends BaseResult> call, Success success) {
        addSubScription(call, new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                BaseResult result = (BaseResult) value;
                // If the view detached while the call was in flight, the result is dropped.
                // Calling getView then could hit a screen that no longer exists.
                if (!isViewAttached()) {
                    return;
                }
                if (result.isSuccess()) {
                    success.on(result);
                } else {
                    // This is a server-level refusal: the HTTP call worked but isSuccess was
                    // false, so the server's desc and code go to the view.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (isViewAttached()) {
                    getView().onError(message, code);
                }
            }

            // Nothing runs on completion, so the view ends any loading state from onError or its
            // success callback.
            @Override
            public void onFinish() {
            }
        });
    }
}
