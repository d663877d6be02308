/*
 * What EmptyPresenter reports back to the "为你推荐" list: a page of recommended users.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

public interface EmptyView extends MvpView {
    void showRecommendations(RecomTalkForBean data, boolean isRefresh);
}
