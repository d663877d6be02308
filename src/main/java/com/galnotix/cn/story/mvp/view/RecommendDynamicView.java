/*
 * What the recommended-dynamics page shows: a page of dynamics, the theme, a like result, errors.
 */
package com.galnotix.cn.story.mvp.view;

import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface RecommendDynamicView {
    void showRecommend(RecDynamicBean recDynamicBean, boolean isRefresh);

    void onThemeChanged(ThemeBean theme);

    void updateLikeState(boolean add);

    void onError(String error, int id);
}
