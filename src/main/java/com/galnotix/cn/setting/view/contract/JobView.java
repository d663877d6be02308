/*
 * View side of the job editor: the industries to choose from, and the save.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.JobBean;

import java.util.List;

public interface JobView extends MvpView {
    void onJobsLoaded(List<JobBean> jobList);

    void onSaveSuccess();
}
