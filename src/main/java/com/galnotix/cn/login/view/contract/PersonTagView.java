/*
 * Presenter callbacks for person tags: one signals that loading finished, the other passes the
 * PersonTagBean list to show.
 */
package com.galnotix.cn.login.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.PersonTagBean;

import java.util.List;

public interface PersonTagView extends MvpView {
    void onTagsLoaded();

    void showPersonTags(List<PersonTagBean> beans);
}
