package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.UserInfoBean;

/**
 * Receives the current user's UserInfoBean from UserInfoPresenter.
 */
public interface UserInfoView extends MvpView {
    void showUserInfo(UserInfoBean userInfoBean);
}
