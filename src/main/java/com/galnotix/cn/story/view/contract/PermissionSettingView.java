/*
 * What the story visibility screen shows: the visibility choices, upload parameters, errors and
 * its loading state.
 */
package com.galnotix.cn.story.view.contract;

import android.content.Context;

import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import java.util.List;

public interface PermissionSettingView {
    Context getContext();

    void showPermissionStories(List<PermissionStoryBean> list, boolean isRefresh);

    void showUploadParams(UploadParamsBean bean, boolean isRefresh);

    void showLoading3(boolean isShowDialog);

    void hideLoading2();

    void onError(String msg, int type);
}
