/*
 * Recommended dynamics: the app theme (its level style), pages of dynamics and likes. A theme that
 * can't be had answers null, so the page still loads its list.
 */
package com.galnotix.cn.story.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.story.mvp.view.RecommendDynamicView;

public class RecommendDynamicPresenter extends StoryRequests<RecommendDynamicView> {
    public void loadTheme() {
        request(ApiClient.getInstance().create(HomeApi.class).appTheme(),
                theme -> getView().onThemeChanged(theme),
                (msg, code) -> getView().onThemeChanged(null));
    }

    /** type 0 = recommended; offset 0 = first page */
    public void loadDynamics(int type, int offset, boolean isRefresh) {
        request(api().getDynamics(type, offset),
                page -> getView().showRecommend(page, isRefresh),
                (msg, code) -> getView().onError(msg, code));
    }

    /** op "add" likes, "del" takes the like back; add tells the view which one it was */
    public void likeDynamic(String op, int id, boolean add) {
        request(api().likeDynamic(buildBody(params("op", op, "id", id))),
                data -> getView().updateLikeState(add),
                (msg, code) -> getView().onError(msg, code));
    }
}
