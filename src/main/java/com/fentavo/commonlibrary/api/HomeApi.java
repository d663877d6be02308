/*
 * Retrofit endpoints of the home tab: app theme, banners, tags, user lists, say-hello, rank info,
 * the startup dialogs (raw JSON), sign-in, version check, match refusal and a user's public
 * details. Paths are relative to the API base URL.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.HomeRankInfoBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {
    /** the app's feature flags and styles */
    @GET("home/appTheme")
    Observable<BaseResult<ThemeBean>> appTheme();

    @GET("home/bannerData")
    Observable<BaseResult<List<BannerBean>>> bannerData();

    @GET("home/homeTagData")
    Observable<BaseResult<List<HomeTagBean>>> homeTagData();

    @GET("home/getSayHelloListData")
    Observable<BaseResult<SayHelloListBean>> getSayHelloListData();

    /** body {"uids":[...]} */
    @POST("home/sayHelloData")
    Observable<BaseResult<Object>> sayHelloData(@Body RequestBody body);

    /** body {"targetId":"..."} */
    @POST("home/sayHelloDataIndex")
    Observable<BaseResult<Object>> sayHelloDataIndex(@Body RequestBody body);

    @GET("home/homeRankInfo")
    Observable<BaseResult<List<HomeRankInfoBean>>> homeRankInfo();

    @GET("home/recTalkData")
    Observable<BaseResult<RecomTalkForBean>> recTalkData(@Query("pageNum") int pageNum);

    @GET("home/userListData")
    Observable<BaseResult<HomeUserListBean>> userListData(@Query("tagId") int tagId,
                                                          @Query("offset") int offset);

    /** the pending startup dialog: an envelope whose data is one dialog object, or an empty array */
    @GET("home/getDialogData")
    Observable<ResponseBody> getDialogData();

    /** claims the reward of a register task */
    @GET("home/getTaskRaward")
    Observable<BaseResult<Object>> getTaskRaward(@Query("id") int id);

    /** the sign-in result: an envelope whose data is {type, content} */
    @GET("home/signInData")
    Observable<ResponseBody> signInData();

    /** the newest version: an envelope read as VersionBean */
    @GET("home/checkVersion")
    Observable<ResponseBody> checkVersion();

    /** body {"uid":"...","type":"..."}: the matched user turns the match down */
    @POST("home/refuseMatch")
    Observable<BaseResult<Object>> refuseMatch(@Body RequestBody body);

    /** a user's public details by IM account */
    @GET("home/getUserDetails")
    Observable<BaseResult<UserDetailsBean>> getUserDetails(@Query("accId") String accId);
}
