/*
 * Callbacks the presenter delivers to a contact list: a page of contacts with a flag choosing
 * replace or append, the theme that precedes loading, and confirmation of a deletion.
 */
package com.galnotix.cn.msg;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

/**
 * 联系人列表。
 */

public interface ContactListView extends MvpView {

    /**
     * 显示联系人信息
     */
    void showContacts(ContactBean contactRequest, boolean refresh);

    void applyTheme(ThemeBean themeBean);

    /**
     * 删除联系人成功
     */
    void onDeleteSuccess();
}
