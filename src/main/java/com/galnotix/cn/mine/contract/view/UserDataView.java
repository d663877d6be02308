/*
 * View side of the profile data tab: the user's question/answer cards.
 */
package com.galnotix.cn.mine.contract.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.ToMeBean;

import java.util.List;

public interface UserDataView extends MvpView {
    void onDataLoaded(List<ToMeBean> dataList);
}
