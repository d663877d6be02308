/*
 * Edits the user's industry by id. initData reads the current id, builds the list with JobAdapter
 * over the shared jobs list, and asks JobPresenter for the options. onJobsLoaded appends them and
 * refreshes the adapter, a tap records that row's id and highlights it, and saving sends the id.
 * The loading state shown by initData or submitJob is cleared in onJobsLoaded, onSaveSuccess or
 * onError.
 */
package com.galnotix.cn.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.setting.adapter.JobAdapter;
import com.galnotix.cn.setting.presenter.JobPresenter;
import com.galnotix.cn.setting.view.contract.JobView;

import java.util.ArrayList;
import java.util.List;

public class EditJobActivity extends AbsBaseActivity implements JobView {

    private RecyclerView recyclerView;
    private JobAdapter adapter;
    /**
     * This list is shared with the adapter, so positions from item clicks index it directly.
     */
    private List<JobBean> jobs = new ArrayList<>();

    /**
     * Stays -1 when the caller passed no id and no row has been tapped, and submitJob sends it as
     * it is.
     */
    private int selectedJobId= -1;
    public static String EXTRA_JOB_ID = "job_id";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, int jobId){
        Intent intent = new Intent(context,EditJobActivity.class);
        intent.putExtra(EXTRA_JOB_ID,jobId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("编辑行业");
        selectedJobId = getIntent().getIntExtra(EXTRA_JOB_ID,-1);
        // bindViews must run first because setupRecyclerView uses recyclerView, and the adapter
        // must exist before the jobs arrive.
        bindViews();
        setupRecyclerView();

        //加载行业列表
        showLoading();
        ((JobPresenter) getPresenter()).loadJobs();
    }

    protected JobPresenter newPresenter() {
        return new JobPresenter();
    }

    private void setupRecyclerView() {
        adapter = new JobAdapter(R.layout.item_job_title,jobs);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onJobClicked);

        // Marks the incoming id before any data has loaded.
        adapter.setSelectedId(selectedJobId);
    }

    private void onJobClicked(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into jobs because the adapter holds the same list.
        selectedJobId = jobs.get(position).getId();
        this.adapter.setSelectedId(selectedJobId);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_save) {
            submitJob();
        }
        return super.onOptionsItemSelected(item);
    }

    /** 提交行业信息 */
    private void submitJob() {
        showLoading();
        ((JobPresenter) getPresenter()).saveJob(selectedJobId);
    }

    /** 获取到行业列表 */
    @Override
    public void onJobsLoaded(List<JobBean> jobList) {
        // Loading is cleared even when the result is null or empty.
        hideLoading();
        if(jobList!=null && jobList.size()>0){
            // Results are appended, so a second load would add to the rows already there.
            jobs.addAll(jobList);
            adapter.setNewInstance(jobs);
            adapter.notifyDataSetChanged();
        }
    }

    /** 保存行业成功 */
    @Override
    public void onSaveSuccess() {
        hideLoading();
        ToastUtil.s(getContext(),"修改成功");
        finish();
    }

    /** 返回错误信息 */
    @Override
    public void onError(String msg, int type) {
        hideLoading();
        ToastUtil.s(getContext(),""+msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_job;
    }
}
