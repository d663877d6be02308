/*
 * Retrofit endpoints of the contacts screen: one page of a contact list and deleting a contact.
 * tagId picks the list (2 = 倾友, 0 = 关注, 1 = 粉丝); offset is where the page starts, and the
 * answer's offset is where the next one starts (-1 = no more).
 */
package com.galnotix.cn.msg.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.ContactBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactApi {
    @GET("msg/getContacts")
    Observable<BaseResult<ContactBean>> getContacts(@Query("tagId") int tagId, @Query("offset") int offset);

    /** body {"id":n}: the id of the contact entry */
    @POST("msg/deleteContact")
    Observable<BaseResult<Object>> deleteContact(@Body RequestBody body);
}
