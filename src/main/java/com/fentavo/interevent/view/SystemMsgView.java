package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.SystemMSgBean;

/**
 * Receives a SystemMSgBean together with the isPull flag that accompanies it.
 */
public interface SystemMsgView extends MvpView {
    void showSystemMsg(SystemMSgBean bean2, boolean isPull);
}
