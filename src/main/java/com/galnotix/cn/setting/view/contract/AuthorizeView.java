/*
 * View contract of UploadPresenter: upload parameters received, a file uploaded, the video
 * verification submitted; each with the request code the caller passed.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface AuthorizeView extends MvpView {
    void onUploadParams(UploadParamsBean bean, int requestCode);

    void onUploadSuccess(int requestCode);

    void onAuthorizeSubmitted(int requestCode);
}
