/*
 * Retrofit endpoints of login and account: one-click login, setting the password, and file
 * uploads (upload parameters for a kind of file, then the file itself to the signed URL they
 * name). Paths are relative to the API base URL; getSignUrlData goes to the given URL.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApi {
    /** body {"token":"...","opToken":"...","operator":"...","inviteId":"..."} */
    @POST("login/oneClickLogin")
    Observable<BaseResult<SmsLoginBean>> oneClickLogin(@Body RequestBody body);

    /** body {"password":"..."} */
    @POST("login/setPwd")
    Observable<BaseResult<Object>> setPwd(@Body RequestBody body);

    /** where to upload a file of this kind ("head_img", "user", "video" ...): signURL and finalUrl */
    @GET("login/uploadParams")
    Observable<BaseResult<UploadParamsBean>> uploadParams(@Query("type") String type);

    /** the raw file to a signed upload URL; the answer body is not read */
    @PUT
    Observable<ResponseBody> getSignUrlData(@Url String url, @Body RequestBody body);

    /** body {"phone":"...","type":"LOGIN"|"RESET_PSSWD"}: the server sends an SMS code */
    @POST("login/sendCode")
    Observable<BaseResult<Object>> sendCode(@Body RequestBody body);

    /** body {"phone":"...","code":"...","fromPid":"..."} */
    @POST("login/loginByCode")
    Observable<BaseResult<SmsLoginBean>> loginByCode(@Body RequestBody body);

    /** body {"phone":"...","password":"..."} */
    @POST("login/loginByPwd")
    Observable<BaseResult<SmsLoginBean>> loginByPwd(@Body RequestBody body);

    /** body {"phone":"...","checkcode":"...","newPassword":"..."} */
    @POST("login/resetPwd")
    Observable<BaseResult<Object>> resetPwd(@Body RequestBody body);

    /** body {"gender":"MALE"|"FEMALE","nickName":"...","birthday":"yyyy-MM-dd","headImage":"...","skills":[..]} */
    @POST("login/submitInfo")
    Observable<BaseResult<Object>> submitInfo(@Body RequestBody body);

    /** the person tags a user of that gender ("MALE"|"FEMALE") may pick into the profile's skills */
    @GET("login/personTags")
    Observable<BaseResult<List<PersonTagBean>>> personTags(@Query("gender") String gender);

    /** body {"name":"...","cardId":"..."}: the real name and ID card number of the user */
    @POST("login/submitIdentity")
    Observable<BaseResult<Object>> submitIdentity(@Body RequestBody body);
}
