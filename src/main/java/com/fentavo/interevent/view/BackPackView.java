package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BackPackListBean;

import java.util.List;

/**
 * Receives the backpack list that BackPackPresenter loads.
 */
public interface BackPackView extends MvpView {
    void showBackPackList(List<BackPackListBean> datas);
}
