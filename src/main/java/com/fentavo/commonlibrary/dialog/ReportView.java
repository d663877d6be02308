/*
 * Callbacks that ReportPresenter makes to its view. Each boolean, and the action and params, are
 * the values the caller passed to the matching presenter method, returned unchanged.
 */
package com.fentavo.commonlibrary.dialog;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import java.util.List;

public interface ReportView extends MvpView {
    void onReportList(List<ReportBean> videoItems);
    void onReportSuccess();

    void onUploadParams(UploadParamsBean data, boolean isTeenager);
    void onUploadFile(boolean isTeenager);
    void onBlackAdded(boolean isTeenager, String action, String[] params);
}
