/*
 * Checks for an app update and tells an UpdateView whether one is available. The raw ResponseBody
 * is read as bytes and parsed with fastjson into a VersionBean, and its code and data then decide
 * between showUpdate and showLatestVersion. Transport failures go to onError.
 */
package com.galnotix.cn.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.bean.VersionBean;
import com.galnotix.cn.home.view.contract.UpdateView;

import okhttp3.ResponseBody;

public class VersionPresenter extends BasePresenter<UpdateView> {
    public VersionPresenter() {
    }

    public void checkVersion2() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class).checkVersion(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((ResponseBody) responseBody);
            }

            public void handleResult(ResponseBody result) {
                try {

                    byte[] bytes = result.bytes();
                    VersionBean versionBean = JSONObject.parseObject(bytes, VersionBean.class);
                    // An update is reported only when code is 0 and data is present. Any other
                    // parsed response counts as no update, while a parse failure is only printed
                    // and calls neither method.
                    if (versionBean.data != null && versionBean.code == 0) {
                        getView().showUpdate(versionBean);
                    } else {
                        getView().showLatestVersion();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
