/*
 * What the followed-dynamics page shows: a page of dynamics, a page of recommended users, a like
 * result, the theme, errors.
 */
package com.galnotix.cn.story.mvp.view;

import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface FocusDynamicView {
    void showDynamics(RecDynamicBean recDynamicBean, boolean isRefresh);

    void showRecomTalks(RecomTalkForBean recomTalkForBean, boolean isRefresh);

    void updateLikeState(boolean add);

    void onThemeChanged(ThemeBean theme);

    void onError(String error, int id);
}
