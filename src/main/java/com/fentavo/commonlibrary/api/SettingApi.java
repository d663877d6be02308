/*
 * Retrofit endpoint of the settings screen: ending the session on the server. Paths are relative
 * to the API base URL.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SettingApi {
    @GET("setting/loginOut")
    Observable<BaseResult<Object>> loginOut();
}
