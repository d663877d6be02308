package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.GiftListBean;

/**
 * Receives the GiftListBean that GiftListPresenter loads.
 */
public interface GiftListView extends MvpView {
    void showGiftList(GiftListBean listBean);
}
