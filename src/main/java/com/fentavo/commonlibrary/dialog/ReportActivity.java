/*
 * "举报" screen: the server's report reasons (pick one), an optional description, and "提交",
 * which sends the report (reason number = its place in the list, from 1) about the user given as
 * the "userId" extra, then closes with a thank-you toast. Pictures are not attached from here.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends AbsBaseActivity<ReportPresenter> implements ReportView {
    /** the reported user's id (int); 0 when not given */
    public static final String EXTRA_USER_ID = "userId";
    private static final int MAX_LENGTH = 200;

    private ReportAdapter adapter;
    private EditText contentEdit;
    private int selectedPosition = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report;
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("举报");
        RecyclerView reasons = findView(R.id.rvReportType);
        reasons.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(R.layout.item_report, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> {
            selectedPosition = position;
            adapter.setSelectedPosition(position);
        });
        reasons.setAdapter(adapter);

        contentEdit = findView(R.id.etReportContent);
        final TextView countView = findView(R.id.tvReportCount);
        countView.setText("0/" + MAX_LENGTH);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        findView(R.id.tvReportSubmit).setOnClickListener(v -> submit());

        showLoading();
        getPresenter().loadReportList();
    }

    private void submit() {
        if (selectedPosition < 0) {
            ToastUtil.s(this, "请选择举报类型");
            return;
        }
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        String content = contentEdit.getText().toString().trim();
        showLoading();
        getPresenter().reportUser2(userId, selectedPosition + 1, content, new String[0]);
    }

    @Override
    public void onReportList(List<ReportBean> reasons) {
        hideLoading();
        adapter.setNewInstance(reasons == null ? new ArrayList<>() : new ArrayList<>(reasons));
    }

    @Override
    public void onReportSuccess() {
        hideLoading();
        ToastUtil.s(this, "举报成功，我们会尽快核实处理");
        finish();
    }

    /** Picture uploads are not started from this screen. */
    @Override
    public void onUploadParams(UploadParamsBean data, boolean isTeenager) {
        hideLoading();
    }

    /** Picture uploads are not started from this screen. */
    @Override
    public void onUploadFile(boolean isTeenager) {
        hideLoading();
    }

    /** Blocking is not started from this screen. */
    @Override
    public void onBlackAdded(boolean isTeenager, String action, String[] params) {
        hideLoading();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(this, msg);
    }
}
