/*
 * Retrofit endpoints of the privacy and anti-harassment switches: read them, save them. Paths are
 * relative to the API base URL.
 */
package com.galnotix.cn.setting.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrivateSettingApi {
    @GET("privatesetting/getPrivateSetting")
    Observable<BaseResult<PrivateSettingBean>> getPrivateSetting();

    /** body: the whole PrivateSettingBean */
    @POST("privatesetting/savePrivateSetting")
    Observable<BaseResult<Object>> savePrivateSetting(@Body PrivateSettingBean setting);
}
