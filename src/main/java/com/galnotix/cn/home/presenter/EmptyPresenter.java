/*
 * Presenter of the "为你推荐" list (EmptyView): loads one page of recommended users from
 * HomeApi.recTalkData at the given offset, like RecommendTalkPresenter, and hands the page back
 * with the refresh flag; server-reported and transport failures both go to onError.
 */
package com.galnotix.cn.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.simple.BaseSimplePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.home.view.contract.EmptyView;

public class EmptyPresenter extends BaseSimplePresenter<EmptyView> {

    public void loadData(int offset, final boolean isRefresh) {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .recTalkData(offset), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                BaseResult<RecomTalkForBean> result = (BaseResult<RecomTalkForBean>) responseBody;
                if (result.isSuccess()) {
                    getView().showRecommendations(result.data, isRefresh);
                } else {
                    getView().onError(result.desc, result.code);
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
