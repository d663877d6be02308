/*
 * Declares the Retrofit endpoints for wallet settings, payment orders, payment checks and
 * withdrawals. Each call returns a k that wraps either a BaseResult with a typed payload or, for
 * fetchUrl, an ad. Paths are relative to the Retrofit base URL, except in fetchUrl and postUrl,
 * where the @Url argument replaces it.
 */
package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

import io.reactivex.k;

import java.util.List;

import okhttp3.ab;
import okhttp3.ad;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @GET("me/cash_setting_list")
    k<BaseResult<WalletInfoBean>> getCashSettings();


    /**
     * 动态解析url
     */
    @GET
    k<ad> fetchUrl(@Url String url, @Query("token") String token, @Query("uid") String uid);

    @POST
    k<BaseResult> postUrl(@Url String url, @Body ab json);


    /**
     * Same pay/index endpoint as createWxPayOrder; the two differ only in whether the reply is
     * parsed into PayBean or WxPayBean.
     */
    @POST("pay/index")
    k<BaseResult<PayBean>> createPayOrder(@Body ab json);

    @GET("pay/payType")
    k<BaseResult<List<String>>> getPayTypes();

    /**
     * 创建微信支付订单
     */
    @POST("pay/index")
    k<BaseResult<WxPayBean>> createWxPayOrder(@Body ab json);


    @GET("me/withdrawal_info")
    k<BaseResult<WithDrawBean>> getWithdrawInfo();


    @POST("pay/payCheck")
    k<BaseResult> checkPay(@Body ab json);

    @POST("me/withdrawal")
    k<BaseResult<WithDrawBean>> submitWithdraw(@Body ab json);
}
