/*
 * Lists one tag's users in a pull-to-refresh RecyclerView, paged through UserListPresenter like
 * the home user list, but without de-duplication or greeting handling. ViewInjector fills the
 * views at the start of loadData, and the adapter, listeners and first request are set up after
 * that. Responses come back through showUserList or onError. The offset the server returns is kept
 * for load-more and reset to 0 on refresh, and reloadWithTag lets the owner switch the tag and
 * start again.
 */
package com.galnotix.cn.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.home.adapter.FriendListAdapter;
import com.galnotix.cn.home.presenter.UserListPresenter;
import com.galnotix.cn.home.view.contract.UserListView;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommonFriendFragment extends LazyBaseFragment implements UserListView {

    /**
     * No code in this class assigns these directly; loadData passes the root view to
     * ViewInjector.inject before either is used.
     */
    @BindView2(id = R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(id = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    private int tagId;
    private FriendListAdapter adapter;
    /**
     * Given to the adapter's constructor. After a refresh, setNewInstance swaps in the response
     * list, and onItemClick reads from whatever the adapter holds.
     */
    private List<HomeUserListBean.Result> friendList = new ArrayList<>();
    /**
     * 0 asks for the start, then holds the offset from the last response; -1 triggers the extra
     * call in showUserList.
     */
    private int offset = 0;

    @Override
    protected BasePresenter buildPresenter() {
        return buildPresenter3();
    }

    protected UserListPresenter buildPresenter3() {
        return new UserListPresenter();
    }

    @Override
    public void loadData() {
        ViewInjector.inject(this, mRootView);
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }
        adapter = new FriendListAdapter(R.layout.adapter_item_user_list, friendList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_data, null));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        initAdapterListeners();
        showLoading();
        initRefreshLayout();
        ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
            }
        });
    }

    /**
     * Sends the stored offset with the refresh flag false, so the page is appended.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, false);
    }

    private void initAdapterListeners() {
        adapter.addChildClickViewIds(R.id.llYin);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    // 点击-查看详细资料
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyougoxq");

        int uid = adapter.getData().get(position).getUid();
        PersonDetailsActivityNew.launch(getContext(), uid, 2);
    }


    /**
     * The tag is stored under "tagId" and read back in loadData; without it the tag stays 0.
     */
    public static CommonFriendFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        CommonFriendFragment fragment = new CommonFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the response arrives before loadData has built the adapter, showUserList only records the
     * offset.
     */
    public void reloadWithTag(int tagId) {
        this.tagId = tagId;
        offset = 0;
        ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showUserList(HomeUserListBean result, boolean isRefresh) {
        hideLoading();
        offset = result.getOffset();
        if (adapter != null) {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                adapter.setNewInstance(result.getResult());
                // A returned offset of -1 also marks the list as having no more data.
                if (offset == -1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                adapter.addData(result.getResult());
                if (offset == -1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onSayHelloSuccess(TextView let, int pos, int positionFrom) {
    }

    @Override
    public void onError(String msg, int code) {
        this.hideLoading();
        ToastUtils.s(getContext(), "" + msg);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_friend;
    }
}
