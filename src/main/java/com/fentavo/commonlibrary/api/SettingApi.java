/*
 * Retrofit endpoints of the settings screens: ending the session, changing the password,
 * cancelling the account and the black list. Paths are relative to the API base URL.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BlackBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingApi {
    @GET("setting/loginOut")
    Observable<BaseResult<Object>> loginOut();

    /** body {"oldPassword":"...","password":"..."} */
    @POST("setting/changePwd")
    Observable<BaseResult<Object>> changePwd(@Body RequestBody body);

    /** deletes the signed-in account; its session ends */
    @POST("setting/cancelAccount")
    Observable<BaseResult<Object>> cancelAccount();

    /** a page of the black list from offset; the answer's offset is the next one, -1 at the end */
    @GET("setting/getBlackList")
    Observable<BaseResult<BlackBean>> getBlackList(@Query("offset") int offset);
}
