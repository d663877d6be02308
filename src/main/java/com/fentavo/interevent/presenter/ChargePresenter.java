/*
 * Runs the charge screen's network calls: the app theme, the cash settings, the pay types, order
 * creation in two variants, and the order status check. Each public method subscribes one request
 * through addSubScription, casts the untyped result, and sends either the data or the server's
 * desc and code to ChargeView. The methods share no state and can be called in any order. The
 * order and check calls post a small JSON body built from a LinkedHashMap.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.ApiService;
import com.fentavo.interevent.view.ChargeView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChargePresenter extends BasePresenter<ChargeView> {
    /**
     * Calls HomeApi.appTheme and delivers the ThemeBean through showTheme.
     */
    public void loadTheme() {
        addSubScription(ApiClient.getInstance()
                .create(HomeApi.class)
                .appTheme(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Unchecked cast: appTheme is assumed to return a BaseResult wrapping a ThemeBean.
                handleThemeResult((BaseResult<ThemeBean>) value);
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

    private void handleThemeResult(BaseResult<ThemeBean> userInfoResult) {
        if (userInfoResult.isSuccess()) {
            getView().showTheme(userInfoResult.data);
        } else {
            getView().onError(userInfoResult.desc, userInfoResult.code);
        }
    }

    /**
     * Requests the cash settings from ApiService. The WalletInfoBean result goes to
     * showWalletInfo.
     */
    public void loadWalletInfo() {
        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .getCashSettings(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                handleWalletInfoResult((BaseResult<WalletInfoBean>) value);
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

    private void handleWalletInfoResult(BaseResult<WalletInfoBean> walletInfoResult) {
        if (walletInfoResult.isSuccess()) {
            getView().showWalletInfo(walletInfoResult.data);
        } else {
            getView().onError(walletInfoResult.desc, walletInfoResult.code);
        }
    }

    /**
     * Requests the available pay types as a list of strings and passes the list unchanged to
     * showPayWays.
     */
    public void loadPayWays() {
        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .getPayTypes(), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                handlePayWaysResult((BaseResult<List<String>>) value);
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

    private void handlePayWaysResult(BaseResult<List<String>> walletInfoResult) {
        if (walletInfoResult.isSuccess()) {
            getView().showPayWays(walletInfoResult.data);
        } else {
            getView().onError(walletInfoResult.desc, walletInfoResult.code);
        }
    }

    /**
     * Both arguments are sent as JSON strings. For example, total "30" and payWay "1" produce
     * {"money":"30","pay_way":"1"} as the request body.
     */
    public void createOrder(String total, String payWay) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("money", total);
        params.put("pay_way", payWay);
        // The map is turned into JSON text by JSONObject and wrapped as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        // The reply to createPayOrder is read as a BaseResult wrapping a PayBean and handed to
        // showPay.
        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .createPayOrder(body), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                handlePayResult((BaseResult<PayBean>) value);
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

    private void handlePayResult(BaseResult<PayBean> payResult) {
        if (payResult.isSuccess()) {
            getView().showPay(payResult.data);
        } else {
            getView().onError(payResult.desc, payResult.code);
        }
    }

    /**
     * Builds the same money and pay_way body as createOrder. It posts to createWxPayOrder instead,
     * and its reply is treated as a WxPayBean for showWxPay.
     */
    public void createWxOrder(String total, String payWay) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("money", total);
        params.put("pay_way", payWay);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .createWxPayOrder(body), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // Unchecked cast: the reply is assumed to wrap a WxPayBean.
                handleWxPayResult((BaseResult<WxPayBean>) value);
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

    private void handleWxPayResult(BaseResult<WxPayBean> payResult) {
        if (payResult.isSuccess()) {
            getView().showWxPay(payResult.data);
        } else {
            getView().onError(payResult.desc, payResult.code);
        }
    }

    /**
     * Asks checkPay about one order, sending its id under the key out_trade_no. For example,
     * orderId "A1" sends {"out_trade_no":"A1"}.
     */
    public void checkOrder(String orderId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("out_trade_no", orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        addSubScription(ApiClient.getInstance()
                .create(ApiService.class)
                .checkPay(body), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                // The result is cast to a PayBean result, but handleCheckResult takes a raw
                // BaseResult and never reads data.
                handleCheckResult((BaseResult<PayBean>) value);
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

    /**
     * Only the success flag matters here. On success the view receives showPaySuccess without any
     * payload, and otherwise it receives desc and code.
     */
    private void handleCheckResult(BaseResult payResult) {
        if (payResult.isSuccess()) {
            getView().showPaySuccess();
        } else {
            getView().onError(payResult.desc, payResult.code);
        }
    }
}
