/*
 * Job editor: loads the industries and saves the chosen one by id.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.setting.view.contract.JobView;

public class JobPresenter extends ProfileFieldSaver<JobView> {

    public void loadJobs() {
        call(ApiClient.getInstance().create(MineApi.class).getJobList(), jobs -> getView().onJobsLoaded(jobs));
    }

    public void saveJob(int jobId) {
        saveField("jobId", jobId);
    }

    @Override
    protected void onSaved(JobView view) {
        view.onSaveSuccess();
    }
}
