/*
 * View side of a profile page: the user's details and the follow toggle.
 */
package com.galnotix.cn.mine.contract.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.UserDetailsBean;

public interface PersonDetailsView extends MvpView {
    void showUserDetails(UserDetailsBean details);

    void onFollowToggled();
}
