/*
 * Lists the user's stock phrases, and each row has an edit button and a delete button. The list
 * either comes in the intent extras or, when the extras lack it, is fetched by requestUsefulList.
 * Both paths end in setAdapterData, which creates or refreshes the adapter and wires up the row
 * buttons. Edit opens UsefulExpressionsAddActivity with the row's id and text and closes this
 * screen. Delete asks for confirmation, calls the delete API and then reloads the list. initView
 * must run before initData, because initData fills the recycler view that initView finds.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.UserGreetListBean;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

public class UsefulExpressionsManageActivity extends UI {


    private ImageView toolbar_icon;
    private String contactId;
    protected LoadingDialog mLoadingDialog;
    private List<UserGreetListBean> usefulExpressionsData;
    private RecyclerView recyclerView;
    private UsefulExpressionsManageAdapter mAdapter;
    private TipDialog commonShowDialog;

    /**
     * The list is cast to ArrayList, so a non-null list of any other List class throws
     * ClassCastException here. A null list leaves out the extra, and the opened screen then
     * fetches the list itself.
     */
    public static void start(Context context, String account, List<UserGreetListBean> usefulExpressionsData) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        if (usefulExpressionsData != null) {
            intent.putParcelableArrayListExtra("extra_list_data", (ArrayList<? extends Parcelable>) usefulExpressionsData);
        }
        intent.setClass(context, UsefulExpressionsManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useful_expressions_manage_activity);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        toolbar_icon = (ImageView) findView(R.id.toolbar_icon);
        recyclerView = (RecyclerView) findView(R.id.usefulExpressionsManageRecycler);
        // This empty list is replaced in initData by whatever the extras hold, which may be null.
        usefulExpressionsData = new ArrayList<>();
    }

    protected void initListener() {
        toolbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * A successful, non-null response replaces the field's contents in place and refreshes the
     * adapter with the response list. A null response changes nothing on screen, and a
     * failure only shows the error message.
     */
    public void requestUsefulList() {
        showLoading();
        new ApiRequest<>().getUsefulExpressionList(new ApiCallbacks.ResultCallback<List<UserGreetListBean>>() {
            @Override
            public void successCallback(List<UserGreetListBean> responseInfoList) {
                hideLoading();
                if (responseInfoList != null) {
                    // initData sets the field to null whenever the extras lack a list, which is
                    // exactly when this request runs, so the list is recreated here before it is
                    // filled.
                    if (usefulExpressionsData == null) {
                        usefulExpressionsData = new ArrayList<>();
                    }
                    if (usefulExpressionsData.size() > 0) {
                        usefulExpressionsData.clear();
                    }
                    usefulExpressionsData.addAll(responseInfoList);
                    setAdapterData(responseInfoList);
                }
            }

            @Override
            public void failureCallback(String errorMsg, int code) {
                hideLoading();
                ToastUtil.showToast(getContext(), "" + errorMsg, 1000);
            }
        });
    }

    protected void initData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither the extras list nor a server request is used, and no
        // adapter is set.
        if (bundle == null) {
            return;
        }
        contactId = bundle.getString("account");
        usefulExpressionsData = bundle.getParcelableArrayList("extra_list_data");

        if (usefulExpressionsData != null) {
            setAdapterData(usefulExpressionsData);
        } else {
            requestUsefulList();
        }

    }

    /**
     * The parameter shadows the field, so the click listener below reads from whichever list was
     * passed most recently. Only the first call creates the adapter; later calls swap its data
     * with setNewData. The layout manager, the empty view and the listener are applied again on
     * every call, and each new listener replaces the previous one.
     */
    public void setAdapterData(List<UserGreetListBean> usefulExpressionsData) {
        if (mAdapter == null) {
            mAdapter = new UsefulExpressionsManageAdapter(usefulExpressionsData);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(usefulExpressionsData);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view whenever its list is empty.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
        mAdapter.addChildClickViewIds(R.id.tv_usrful_edit);
        mAdapter.addChildClickViewIds(R.id.tv_usrful_delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_usrful_edit) {
                    // The chat's account and the row's numeric id, as a string, go to the add
                    // screen, with false selecting its update branch. This screen then closes, and
                    // the add screen opens a fresh one with the account after a successful save.
                    UsefulExpressionsAddActivity.start(getContext(), contactId, usefulExpressionsData.get(position).getId() + "", usefulExpressionsData.get(position).getText(), false);
                    finish();
                } else if (viewId == R.id.tv_usrful_delete) {
                    showDelDialog(usefulExpressionsData.get(position).getId() + "");
                }
            }
        });
    }

    /**
     * On confirm, the loading dialog is shown and the delete request is sent. Its callback calls
     * hideLoading, which also closes this confirmation dialog; on success the list is then
     * requested again.
     */
    private void showDelDialog(String id) {
        try {
            if (isFinishing()){
                return;
            }
            commonShowDialog = new TipDialog(getContext());
            commonShowDialog.show();
            commonShowDialog.setMessage("是否确定删除当前常用语");
            commonShowDialog.getConfirmButton().setOnClickListener(v -> {
                showLoading();
                new ApiRequest<>().deleteUsefulExpression(id, new ApiCallbacks.ResultCallback<Object>() {
                    @Override
                    public void successCallback(Object data) {
                        hideLoading();
                        requestUsefulList();
                    }

                    @Override
                    public void failureCallback(String errorMsg, int code) {
                        hideLoading();
                        ToastUtil.showToast(getContext(), "" + errorMsg, 1000);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Besides the loading dialog, this also closes the delete confirmation dialog once the request
     * finishes.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (commonShowDialog != null) {
            if (commonShowDialog.isShowing()) {
                commonShowDialog.dismiss();
            }
        }
    }

    /**
     * Binds only the phrase text. The edit and delete buttons come from the row layout, and their
     * clicks are registered in setAdapterData.
     */
    class UsefulExpressionsManageAdapter extends BaseQuickAdapter<UserGreetListBean, BaseViewHolder> {
        public UsefulExpressionsManageAdapter(List<UserGreetListBean> responseInfoList) {
            super(R.layout.adapter_useful_manage_item, responseInfoList);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserGreetListBean bean) {
            holder.setText(R.id.tv_usrful_tag, bean.getText());
        }
    }

    /**
     * Returns the activity itself for use as a Context inside callbacks and listeners.
     */
    public Context getContext() {
        return this;
    }

}
