/*
 * View side of a user's dynamics list: pages of dynamics and the like toggle.
 */
package com.galnotix.cn.mine.contract.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;

public interface UserDynamicView extends MvpView {
    void showDynamics(UseDynamicBean bean, boolean clear);

    void updateLikeState(boolean isLike);

    void applyTheme(ThemeBean theme);

    void onDataEmpty();

    void onLoadMoreFinished(boolean success);

    void onRefreshFinished(boolean success);
}
