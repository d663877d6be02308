/*
 * What the user search presenter tells its screen: the users found (or onError).
 */
package com.galnotix.cn.msg.contract.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.HomeUserListBean;

public interface UserSearchView extends MvpView {
    void showSearchResult(HomeUserListBean userList);
}
