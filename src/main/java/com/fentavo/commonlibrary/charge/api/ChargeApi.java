/*
 * Retrofit endpoint of the wallet's exchange page: posts a JSON body to a full URL the caller
 * builds from the API base URL ("web/exchange").
 */
package com.fentavo.commonlibrary.charge.api;

import com.fentavo.commonlibrary.base.BaseResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ChargeApi {
    /** body {"balance":"..."} */
    @POST
    Observable<BaseResult<Object>> exchange(@Url String url, @Body RequestBody body);
}
