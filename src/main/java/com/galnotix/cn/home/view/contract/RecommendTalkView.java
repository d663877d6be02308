/*
 * What RecommendTalkPresenter reports back: a page of recommended users.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

public interface RecommendTalkView extends MvpView {
    void showRecommendTalk(RecomTalkForBean data);
}
