/*
 * What UserListPresenter reports back to a tag's user list: a page of users, and a greeting sent
 * from one row.
 */
package com.galnotix.cn.home.view.contract;

import android.widget.TextView;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.HomeUserListBean;

public interface UserListView extends MvpView {
    void showUserList(HomeUserListBean result, boolean refresh);

    void onSayHelloSuccess(TextView view, int pos, int positionFrom);
}
