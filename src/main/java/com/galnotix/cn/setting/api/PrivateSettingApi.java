/*
 * Retrofit endpoint of the private-chat settings (the topics offered in private chat). Paths are
 * relative to the API base URL.
 */
package com.galnotix.cn.setting.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface PrivateSettingApi {
    @GET("privatesetting/getPrivateSetting")
    Observable<BaseResult<PrivateSettingBean>> getPrivateSetting();
}
