/*
 * Retrofit endpoints of the story tab: dynamics (type 0 recommended, 1 of followed users) and
 * recommended users, both paged by offset (-1 = no more), liking and publishing a dynamic.
 */
package com.galnotix.cn.story.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoryApi {
    @GET("story/getDynamics")
    Observable<BaseResult<RecDynamicBean>> getDynamics(@Query("type") int type, @Query("offset") int offset);

    @GET("story/getRecomTalks")
    Observable<BaseResult<RecomTalkForBean>> getRecomTalks(@Query("offset") int offset);

    /** body {"op":"add"|"del","id":...} */
    @POST("story/likeDynamic")
    Observable<BaseResult<Object>> likeDynamic(@Body RequestBody body);

    /** body {"content":"...","images":[...],"permissionId":...} */
    @POST("story/publishDynamic")
    Observable<BaseResult<Object>> publishDynamic(@Body RequestBody body);
}
