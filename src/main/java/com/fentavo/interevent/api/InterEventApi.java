/*
 * Retrofit endpoints of the interactions between users: the gift list and the user's backpack,
 * gifts sent in chat, gift recommendations, and calls (call info, per-minute billing, accepting
 * and hanging up, face-check samples), and the user's system messages. Paths are relative to the API base URL.
 */
package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.SystemMSgBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InterEventApi {
    @GET("interevent/getGiftList")
    Observable<BaseResult<GiftListBean>> getGiftList();

    @GET("interevent/getBackPack")
    Observable<BaseResult<List<BackPackListBean>>> getBackPack();

    /** body {"toUid":"...","giftId":"...","nums":"..."}: charges a gift sent in chat */
    @POST("interevent/deductGift")
    Observable<BaseResult<ImChatSpeedBean>> deductGift(@Body RequestBody body);

    /** the gift suggested when a call cannot go on */
    @GET("interevent/getGiftRecommend")
    Observable<BaseResult<GiftRecommend>> getGiftRecommend(@Query("toUid") String toUid);

    /** price, free-trial countdown and face-check intervals of a call with toUid */
    @GET("interevent/requestAvInfo")
    Observable<BaseResult<ImAvInfoBean>> requestAvInfo(@Query("toUid") String toUid,
                                                       @Query("type") int type,
                                                       @Query("realTime") boolean realTime);

    /** body {"type":n,"toUid":"...","cid":"..."}: bills one minute of a call */
    @POST("interevent/getImChatSpeed")
    Observable<BaseResult<ImChatSpeedBean>> getImChatSpeed(@Body RequestBody body);

    /** body {"cid":"...","longTime":n}: the call has ended after longTime seconds */
    @POST("interevent/hangUpCall")
    Observable<BaseResult<Object>> hangUpCall(@Body RequestBody body);

    /** body {"uid":"...","type":"..."}: the callee accepts a call that needs confirming */
    @POST("interevent/confirmCall")
    Observable<BaseResult<Object>> confirmCall(@Body RequestBody body);

    /** body {"uid":"...","cid":"...","type":n,"values":[...]}: face-check samples of a video call */
    @POST("interevent/uploadPortrayaLegality")
    Observable<BaseResult<Object>> uploadPortrayaLegality(@Body RequestBody body);

    /** one page (from 1) of the user's system messages, newest first */
    @GET("interevent/getSystemMsgList")
    Observable<BaseResult<SystemMSgBean>> getSystemMsgList(@Query("page") int page);
}
