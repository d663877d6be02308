/*
 * Retrofit endpoints of the mine tab: own profile, balance overview and balance prompt, report
 * reasons and reports, black list, common chat phrases and the story-permission choices. Paths are
 * relative to the API base URL; getMyInfo uses the server's existing "me/myInfo".
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.CityListBean;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.bean.UserGreetListBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MineApi {
    @GET("me/myInfo")
    Observable<BaseResult<UserInfoBean>> getMyInfo();

    /** balance and income rows of the wallet overview */
    @GET("mine/getBalance")
    Observable<BaseResult<BalanceBean>> getBalance();

    /**
     * The balance prompt: type 1 when a call or gift found the balance too low, 2 after a
     * recharge. data is null when there is nothing to show.
     */
    @GET("mine/getBalanceNew")
    Observable<BaseResult<BalanceNewBean>> getBalanceNew(@Query("type") int type);

    @GET("mine/getReportList")
    Observable<BaseResult<List<ReportBean>>> getReportList();

    /** body {"userId":n,"type":n,"content":"...","images":[...]} */
    @POST("mine/reportUser")
    Observable<BaseResult<Object>> reportUser(@Body RequestBody body);

    /** body {"opType":"...","targetId":n} */
    @POST("mine/addBlack")
    Observable<BaseResult<Object>> addBlack(@Body RequestBody body);

    @GET("mine/getUsefulExpressionList")
    Observable<BaseResult<List<UserGreetListBean>>> getUsefulExpressionList();

    /** body {"text":"..."} */
    @POST("mine/addUsefulExpression")
    Observable<BaseResult<Object>> addUsefulExpression(@Body RequestBody body);

    /** body {"id":"...","text":"..."} */
    @POST("mine/updateUsefulExpression")
    Observable<BaseResult<Object>> updateUsefulExpression(@Body RequestBody body);

    /** body {"id":"..."} */
    @POST("mine/deleteUsefulExpression")
    Observable<BaseResult<Object>> deleteUsefulExpression(@Body RequestBody body);

    /** who may see a story: the choices */
    @GET("mine/getPermissionStories")
    Observable<BaseResult<List<PermissionStoryBean>>> getPermissionStories();

    /** the industries offered by the job editor */
    @GET("mine/getJobList")
    Observable<BaseResult<List<JobBean>>> getJobList();

    /** province → city → district tree of the city editor */
    @GET("mine/getCityList")
    Observable<BaseResult<List<CityListBean>>> getCityList();

    /** body: the own-profile fields to change, e.g. {"height":170}, {"jobId":3}, {"birthday":"2000-01-01"}, {"city":"杭州市-西湖区"} */
    @POST("mine/updateUserInfo")
    Observable<BaseResult<Object>> updateUserInfo(@Body RequestBody body);

    /** body {"opType":"add"|"del","targetId":n} */
    @POST("mine/follow")
    Observable<BaseResult<Object>> follow(@Body RequestBody body);

    /** a user's dynamics, paged by offset (-1 in the answer = no more) */
    @GET("mine/getUserDynamic")
    Observable<BaseResult<UseDynamicBean>> getUserDynamic(@Query("userId") int userId, @Query("offset") int offset);

    /** body {"opType":"add"|"del","id":n} */
    @POST("mine/likeDynamic")
    Observable<BaseResult<Object>> likeDynamic(@Body RequestBody body);
}
