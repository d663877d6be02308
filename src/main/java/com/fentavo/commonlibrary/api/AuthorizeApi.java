/*
 * Retrofit endpoints of the user's verifications: video authorization, the living-certification
 * state, and the alive check that decides whether a liveness check is due. Paths are relative to
 * the API base URL.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.LivingCertState;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthorizeApi {
    /** body {"image_url":"...","video_url":"..."} */
    @POST("authorize/videoAuthorizeData")
    Observable<BaseResult<Object>> videoAuthorizeData(@Body Map<String, Object> body);

    @GET("authorize/getLivingCertState")
    Observable<BaseResult<LivingCertState>> getLivingCertState();

    /** livingType: 0 profile to fill in, &gt; 0 a liveness check is due, &lt; 0 passed */
    @GET("authorize/checkAlive")
    Observable<BaseResult<AliveCheckBean>> checkAlive(@Query("aliveCallOut") boolean aliveCallOut);

    /** body {"token":"..."} the liveness check's token; an empty token reports a failed check */
    @POST("authorize/aliveResult")
    Observable<BaseResult<Object>> aliveResult(@Body Map<String, Object> body);
}
