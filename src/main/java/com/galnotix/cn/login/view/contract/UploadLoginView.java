/*
 * View callbacks a login presenter drives: login start and end, received login data as a Bundle,
 * and ready upload parameters.
 */
package com.galnotix.cn.login.view.contract;

import android.os.Bundle;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface UploadLoginView extends MvpView {

    void onLoginStart();

    void onLoginEnd();

    void onLoginDataReceived(Bundle datas);

    void onUploadParamsReady(UploadParamsBean bean);

}
