/*
 * The user's system messages (opened from the mine tab): a pull-to-refresh list that loads
 * further pages at the bottom while the server says more follow.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.SystemMSgBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.presenter.SystemMsgPresenter;
import com.fentavo.interevent.view.SystemMsgView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Loads page 1 on start and on pull-down, and page + 1 on load-more, through SystemMsgPresenter.
 * showSystemMsg either replaces the list (pull) or appends to it, and keeps page in step. Both
 * callbacks close the refresh and load-more animations first, so neither keeps spinning after an
 * answer or an error. The server's hasMore flag switches load-more on or off.
 */
public class SystemMessageActivity extends AbsBaseActivity<SystemMsgPresenter> implements SystemMsgView {
    private SmartRefreshLayout refreshLayout;
    private MsgAdapter adapter;
    /** the last page shown; 0 before the first answer */
    private int page;

    @Override
    protected SystemMsgPresenter createPresenter() {
        return new SystemMsgPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("系统消息");
        findView(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findView(R.id.recyclerView);
        adapter = new MsgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> getPresenter().loadSystemMsg(1));
        // Asks for the page after the last one shown. page only moves in showSystemMsg, so a
        // failed load-more asks for the same page again next time.
        refreshLayout.setOnLoadMoreListener(layout -> getPresenter().loadSystemMsg(page + 1));
        showLoading();
        getPresenter().loadSystemMsg(1);
    }

    @Override
    public void showSystemMsg(SystemMSgBean bean, boolean isPull) {
        hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null) {
            return;
        }
        // page advances only on an answer: a pull resets it to 1 and a load-more adds one. For
        // example, after pages 1 and 2, the next load-more asks for 3.
        page = isPull ? 1 : page + 1;
        if (isPull) {
            // A pull replaces the rows with a new list copied from the answer, or an empty one
            // when the list is null.
            adapter.setNewInstance(new ArrayList<>(bean.getList() == null ? new ArrayList<>() : bean.getList()));
        } else if (bean.getList() != null) {
            adapter.addData(bean.getList());
        }
        // With hasMore false, load-more is switched off, so the footer stops asking past the last
        // page until a pull turns it back on.
        refreshLayout.setEnableLoadMore(bean.isHasMore());
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.s(this, msg + "");
    }

    @Override
    public Context getContext() {
        return this;
    }

    static class MsgAdapter extends BaseQuickAdapter<SystemMSgBean.MsgBean, BaseViewHolder> {
        MsgAdapter() {
            super(R.layout.item_system_message);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SystemMSgBean.MsgBean item) {
            holder.setText(R.id.tvTitle, item.getTitle());
            holder.setText(R.id.tvContent, item.getContent());
            holder.setText(R.id.tvTime, item.getTime());
        }
    }
}
