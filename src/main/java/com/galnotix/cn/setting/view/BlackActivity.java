/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets the user remove entries
 * after a confirmation dialog. Pages come from BlackPresenter.loadBlackList using the current
 * offset. showBlackList replaces the rows on refresh or appends them on load-more, and it stores
 * the offset the server returned for the next page; -1 means there is nothing more. Turning an
 * item's switch opens confirmRemove, which asks the presenter to delete that entry, and removeItem
 * drops the row locally.
 */
package com.galnotix.cn.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.adapter.BlackListAdapter;
import com.galnotix.cn.setting.presenter.BlackPresenter;
import com.galnotix.cn.setting.view.contract.BlackView;
import com.galnotix.cn.util.switchButton.EasySwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理
 */
public class BlackActivity extends AbsBaseActivity implements BlackView {

    @BindView2(id = R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(id = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;

    private BlackListAdapter adapter;
    /**
     * Offset for the next page request. It starts at 0, is reset to 0 on refresh, and otherwise
     * always takes the value from the last result, where -1 marks the end of the list.
     */
    private int offset;
    /**
     * Rows loaded so far across pages; the adapter is first built over this list.
     */
    private List<BlackBean.ResultBean> blackList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newBlackPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_black;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("黑名单管理");
        ViewInjector.inject(this);
        // initRecyclerView must run before setSwitchListener, which only attaches its listener
        // when the adapter already exists.
        initRecyclerView();
        initRefreshLayout();
        setSwitchListener();
    }

    private void initRecyclerView() {
        // The first page is requested with offset 0 and isRefresh true, so its result replaces the
        // list rather than being appended.
        showLoading();
        ((BlackPresenter) getPresenter()).loadBlackList(offset, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlackListAdapter(R.layout.item_balck, blackList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
    }

    private void setSwitchListener() {
        if (adapter != null) {
            adapter.setOnSwitchListener(new BlackListAdapter.OnSwitchListener() {
                @Override
                public void onSwitchChecked(CompoundButton cb, int position) {
                    confirmRemove(cb, position);
                }

                // Clicks on the EasySwitchButton are ignored; only the checked-change callback
                // leads to removal.
                @Override
                public void onBlackSwitchClicked(EasySwitchButton cb, int position) {

                }
            });
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadMore(layout));
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> refresh(layout));
    }

    /**
     * Example: if the last page returned offset 20, load-more requests offset 20 with isRefresh
     * false, so the new rows are appended after the existing ones.
     */
    private void loadMore(RefreshLayout layout) {
        ((BlackPresenter) getPresenter()).loadBlackList(offset, false);
    }

    private void refresh(RefreshLayout layout) {
        offset = 0;
        ((BlackPresenter) getPresenter()).loadBlackList(offset, true);
    }

    protected BlackPresenter newBlackPresenter() {
        return new BlackPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBlackList(BlackBean result, boolean isRefresh) {
        hideLoading();
        // A null result only hides the loading indicator and ends the pull; the offset and the
        // list stay as they were.
        if (result == null) {
            finishPull(isRefresh);
            return;
        }
        // The offset is stored even when the page has no rows, so the next load-more uses the
        // server's latest value.
        offset = result.getOffset();
        if (result.getResult() != null) {
            if (isRefresh) {
                // blackList is cleared and refilled so it matches the fresh first page, and the
                // adapter is handed the new rows directly.
                blackList.clear();
                blackList.addAll(result.getResult());
                adapter.setNewInstance(result.getResult());
                refreshLayout.finishRefresh();
                //判断是否有更多数据
                if (offset == -1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                // Load-more appends to both blackList and the adapter's data, so earlier pages
                // stay visible.
                blackList.addAll(result.getResult());
                adapter.addData(result.getResult());
                //加载完成
                refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
                //判断是否有更多数据
                if (offset == -1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            finishPull(isRefresh);
        }
    }

    private void finishPull(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void removeItem(CompoundButton cb, int position) {
        // The row is taken out of the adapter's own data by position; the switches are then hidden
        // and the whole list is redrawn.
        adapter.getData().remove(position);
        adapter.setShowSwitch(false);
        adapter.notifyDataSetChanged();
    }

    public void confirmRemove(CompoundButton cb, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定将此人移出黑名单吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // get(position) throws if the data has shrunk since the dialog opened. The catch
                // stops that from crashing the click, and no removal request is sent.
                try {
                    dialog.dismiss();
                    ((BlackPresenter) getPresenter()).updateBlackList("del",
                            ((BlackBean.ResultBean) adapter.getData().get(position)).getId(), position, cb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog type_dialog = builder.create();
        type_dialog.show();
    }


    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        // Appending "" turns a null message into the text "null" instead of failing.
        ToastUtil.s(getContext(), msg + "");
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
