/*
 * Shows a paged list of recommended users. initData injects views through ViewInjector, sets up
 * the recycler and refresh layout, and then asks EmptyPresenter for the first page at offset 0.
 * The offset field is shared state: refresh resets it to 0, load-more sends it unchanged, and
 * showRecommendations stores the offset each response returns. onError clears both the refresh
 * state and the load-more state on the layout.
 */
package com.galnotix.cn.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.home.adapter.RecommendAdapter;
import com.galnotix.cn.home.presenter.EmptyPresenter;
import com.galnotix.cn.home.view.contract.EmptyView;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 为你推荐界面
 *
 */
public class RecForActivity extends AbsBaseActivity implements EmptyView
{
    /**
     * Passed to the adapter at construction only; later changes go through the adapter's
     * setNewInstance and addData.
     */
    private List<RecomTalkForBean.ResultBean> dataList = new ArrayList<>();
    @BindView2(id = R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(id = R.id.pullRefresh)
     SmartRefreshLayout refreshLayout;
    private RecommendAdapter adapter;
    /**
     * Starts at 0 and is overwritten by each response's offset, which the next load-more request
     * sends back.
     */
    private int offset = 0;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before setupRecycler and setupRefresh, which use recyclerView and
        // refreshLayout.
        ViewInjector.inject(this);

        setTitle("为你推荐");
        setupRecycler();

        initExtras();

        setupRefresh();
        ((EmptyPresenter)getPresenter()).loadData(offset,true);
    }

    private void setupRecycler() {
        adapter = new RecommendAdapter(R.layout.adapter_item_user_list,dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it while its data is empty.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data,null));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's current data instead of dataList, because
                // setNewInstance swaps the list the adapter holds.
                RecomTalkForBean.ResultBean resultBean = (RecomTalkForBean.ResultBean) RecForActivity.this.adapter.getData().get(position);
                int otherUid = resultBean.getUid();
                PersonDetailsActivityNew.launch(getContext(),otherUid, 2);
            }
        });
    }

    private void setupRefresh(){
        //加载更多监听
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::loadMore);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0 with isRefresh true, so showRecommendations
                // replaces the list instead of appending to it.
                offset = 0;
                ((EmptyPresenter)getPresenter()).loadData(offset,true);
            }
        });
    }

    private void loadMore(RefreshLayout refreshLayout){
       ((EmptyPresenter)getPresenter()).loadData(offset,false);
    }

    protected EmptyPresenter buildPresenter() {
        return new EmptyPresenter();
    }

    private void initExtras() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rec_for_list;
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void showRecommendations(RecomTalkForBean data,boolean isRefresh)
    {
        hideLoading();

        // A null response only ends the pending refresh or load-more, and offset keeps its previous
        // value.
        if(data == null)
        {
            if (isRefresh)
            {
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore();
            }
            return;
        }

        // Stored before branching, so both the -1 check and the next load-more use the new value.
        offset = data.getOffset();

        if (isRefresh)
        {
            refreshLayout.finishRefresh();
            adapter.setNewInstance(data.getResult());
            // An offset of -1 also marks the list as having no more data.
            if(offset == -1){
                refreshLayout.finishRefreshWithNoMoreData();
            }
        }else {
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
            adapter.addData(data.getResult());
            if(offset == -1){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    @Override
    public void onError(String message,int code)
    {
        hideLoading();
        // Prefixing "" shows "null" when message is null.
        ToastUtils.s(getContext(),""+ message);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
