package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;

import java.util.List;

/**
 * Screen callbacks for matching: a match result, a list of AboutUserInfoBean users, an empty state
 * and a loading state.
 */
public interface QuickMatchView extends MvpView {
    void showQuickMatch(QuickMatchBean matchBean2);

    void showAboutUsers(List<AboutUserInfoBean> userInfoBeans);

    void showMatchEmpty();

    void showMatchLoading();
}
