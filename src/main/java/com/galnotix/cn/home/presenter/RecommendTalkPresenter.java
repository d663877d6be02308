/*
 * Loads one page of recommended talk content for a RecommendTalkView, extending
 * BaseSimplePresenter rather than BasePresenter. The single request goes through
 * HomeApi.recTalkData with an anonymous ApiObserver. A successful result goes to
 * showRecommendTalk, while server-reported and transport failures both go to onError.
 */
package com.galnotix.cn.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.simple.BaseSimplePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.home.view.contract.RecommendTalkView;

public class RecommendTalkPresenter extends BaseSimplePresenter<RecommendTalkView> {
    public RecommendTalkPresenter() {
    }

    /**
     * pageNum is passed as is with no check. This presenter keeps no page counter, so the caller
     * tracks which page to request next.
     */
    public void loadRecommendTalk(int pageNum) {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .recTalkData(pageNum), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<RecomTalkForBean>)responseBody);
            }

            public void handleResult(BaseResult<RecomTalkForBean> result) {
                if (result.isSuccess()) {
                    getView().showRecommendTalk(result.data);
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
