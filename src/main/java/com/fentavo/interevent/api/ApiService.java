/*
 * Declares the Retrofit endpoints for wallet settings, payment orders, payment checks and
 * withdrawals. Each call returns an Observable that wraps either a BaseResult with a typed payload
 * or, for fetchUrl, a ResponseBody. Paths are relative to the Retrofit base URL, except in
 * fetchUrl and postUrl, where the @Url argument replaces it.
 */
package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @GET("me/cash_setting_list")
    Observable<BaseResult<WalletInfoBean>> getCashSettings();


    /**
     * 动态解析url
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url, @Query("token") String token, @Query("uid") String uid);

    @POST
    Observable<BaseResult> postUrl(@Url String url, @Body RequestBody json);


    /**
     * Same pay/index endpoint as createWxPayOrder; the two differ only in whether the reply is
     * parsed into PayBean or WxPayBean.
     */
    @POST("pay/index")
    Observable<BaseResult<PayBean>> createPayOrder(@Body RequestBody json);

    @GET("pay/payType")
    Observable<BaseResult<List<String>>> getPayTypes();

    /**
     * 创建微信支付订单
     */
    @POST("pay/index")
    Observable<BaseResult<WxPayBean>> createWxPayOrder(@Body RequestBody json);


    @GET("me/withdrawal_info")
    Observable<BaseResult<WithDrawBean>> getWithdrawInfo();


    @POST("pay/payCheck")
    Observable<BaseResult> checkPay(@Body RequestBody json);

    @POST("me/withdrawal")
    Observable<BaseResult<WithDrawBean>> submitWithdraw(@Body RequestBody json);
}
