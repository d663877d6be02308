package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.WithDrawBean;

/**
 * Receives withdrawal data for display and, through a separate callback, the WithDrawBean returned
 * as a withdrawal result.
 */
public interface WithDrawView extends MvpView {
    void showWithDraw(WithDrawBean bean);
    void showWithDrawResult(WithDrawBean bean);
}
