/*
 * Retrofit endpoints of quick matching: the online users of the other gender around the radar,
 * asking for a match of a type (208 video, 207 voice, 199 friend; data null = none free), and
 * leaving the match queue.
 */
package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuickMatchApi {
    @GET("match/aboutUsers")
    Observable<BaseResult<List<AboutUserInfoBean>>> aboutUsers(@Query("type") int type);

    /** body {"type":n} */
    @POST("match/quickMatch")
    Observable<BaseResult<QuickMatchBean>> quickMatch(@Body RequestBody body);

    /** body {"type":n} */
    @POST("match/cancelMatch")
    Observable<BaseResult<Object>> cancelMatch(@Body RequestBody body);
}
