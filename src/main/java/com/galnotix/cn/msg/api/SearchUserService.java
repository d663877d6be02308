/*
 * Declares a Retrofit GET request to home/searchUser that sends an offset and a keyword as query
 * parameters and returns a BaseResult of HomeUserListBean wrapped in an Observable.
 */
package com.galnotix.cn.msg.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.HomeUserListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchUserService {

    @GET("home/searchUser")
    Observable<BaseResult<HomeUserListBean>> searchUsers(@Query("offset") int offset, @Query("keyword") String keyword);
}
