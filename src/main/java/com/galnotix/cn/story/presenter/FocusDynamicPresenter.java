/*
 * Followed dynamics: pages of dynamics of the users one follows, pages of recommended users (shown
 * when there are no such dynamics) and likes.
 */
package com.galnotix.cn.story.presenter;

import com.galnotix.cn.story.mvp.view.FocusDynamicView;

public class FocusDynamicPresenter extends StoryRequests<FocusDynamicView> {
    /** type 1 = of followed users; offset 0 = first page */
    public void loadDynamics(int type, int offset, boolean isRefresh) {
        request(api().getDynamics(type, offset),
                page -> getView().showDynamics(page, isRefresh),
                (msg, code) -> getView().onError(msg, code));
    }

    public void loadRecomTalks(int offset, boolean isRefresh) {
        request(api().getRecomTalks(offset),
                page -> getView().showRecomTalks(page, isRefresh),
                (msg, code) -> getView().onError(msg, code));
    }

    public void likeDynamic(String op, int id, boolean add) {
        request(api().likeDynamic(buildBody(params("op", op, "id", id))),
                data -> getView().updateLikeState(add),
                (msg, code) -> getView().onError(msg, code));
    }
}
