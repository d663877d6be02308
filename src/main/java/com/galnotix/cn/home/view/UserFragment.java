/*
 * Shows one tag's home user cards in a pull-to-refresh list and pages through them with
 * UserListPresenter. loadData reads the tag from the arguments, builds the adapter and listeners,
 * then asks the presenter for the first page. The presenter answers through showUserList or
 * onError. The offset each response carries is kept and sent back on load-more, while a
 * pull-to-refresh starts again at 0 and empties resultList. Greeting taps go through the
 * presenter, directly when BaseApp.isIsMan() is true and otherwise only after a liveness check,
 * and a success marks that card as greeted.
 */
package com.galnotix.cn.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.util.ListDistinctUtils;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.home.adapter.UserAdapter;
import com.galnotix.cn.home.presenter.UserListPresenter;
import com.galnotix.cn.home.view.contract.UserListView;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.util.LivingCertNavigator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-用户列表
 */

public class UserFragment extends LazyBaseFragment implements UserListView {

    /**
     * Filled by UserFragment_ViewBinding and set back to null by its unbind, so both can be null
     * once the view is unbound.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserAdapter adapter;
    /**
     * Every item received since the last pull-to-refresh, in arrival order; load-more passes it to
     * ListDistinctUtils.setDataDeal with the new page. Recreated in loadData and emptied on
     * pull-to-refresh and in onDestroyView.
     */
    private List<HomeUserListBean.Result> resultList;
    /**
     * Starts at 0, then holds whatever offset the last response carried; a value of -1 makes
     * showUserList add one more call on the refresh layout.
     */
    private int offset = 0;
    private int tagId;

    /**
     * Delegates to buildPresenter2, and every cast to UserListPresenter in this class relies on
     * that method returning one.
     */
    @Override
    protected BasePresenter buildPresenter() {
        return buildPresenter2();
    }

    /**
     * The tag travels in the argument bundle under "tagId" and is read back in loadData; a
     * fragment created without it loads with tag 0.
     */
    public static UserFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    protected UserListPresenter buildPresenter2() {
        return new UserListPresenter();
    }

    @Override
    public void showUserList(HomeUserListBean result, boolean b) {
        this.hideLoading();
        offset = result.getOffset();
        if (adapter != null) {
            if (b) {
                // The raw page goes into resultList so later pages can be checked against it,
                // while only a de-duplicated copy of this page replaces what the adapter shows.
                resultList.addAll(result.getResult());
                List<HomeUserListBean.Result> list = ListDistinctUtils.distinctBySet(result.getResult());
                adapter.setNewInstance(list);
                // The null checks matter because the binding's unbind sets refreshLayout to null
                // while a response may still arrive.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // A returned offset of -1 also marks the list as having no more data.
                if (offset == -1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                }
            } else {

                // Load-more: setDataDeal gets the accumulated resultList and the new page, and
                // whatever it returns is appended rather than replacing the adapter data.
                List<HomeUserListBean.Result> list = ListDistinctUtils.setDataDeal(resultList, result.getResult());
                adapter.addData(list);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (offset == -1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }

    @Override
    public void onSayHelloSuccess(TextView let, int pos, int positionFrom) {
        ToastUtils.s(getContext(), "一键搭讪成功~");
        if (adapter != null) {
            HomeUserListBean.Result userListBean = adapter.getData().get(pos);
            userListBean.setSayHello(1);
            adapter.notifyItemChanged(pos);
        }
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
    public void loadData() {
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }
        resultList = new ArrayList<>();
        adapter = new UserAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_data, null));
        setAdapterListeners();
        showLoading();
        setRefreshListeners();
        ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
    }

    /**
     * Tolerates the null list that exists before loadData first runs.
     */
    private void clearList() {
        if (resultList != null) {
            resultList.clear();
        }
    }

    private void setAdapterListeners() {
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnSayHelloClickListener(new UserAdapter.OnSayHelloClickListener() {
            @Override
            public void onSayHelloClick(final TextView let, final int position, final int uid, final int sex) {
                UmengEventUtil.onEvent(getContext(), "galnotix_shanchu");
                if (BaseApp.isIsMan()) {
                    ((UserListPresenter) mPresenter).sendGreeting(let, position, uid + "", sex);
                } else {
                    LivingCertNavigator.open(getActivity(), 2, null, true, new LivingCertNavigator.AliveCallback() {
                        @Override
                        public void aliveSuccess() {
                            ((UserListPresenter) mPresenter).sendGreeting(let, position, uid + "", sex);
                        }
                    });
                }
            }
        });
    }

    /**
     * The uid is read from the adapter's current data at position i, and 4 is passed unchanged to
     * PersonDetailsActivityNew.launch.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        UmengEventUtil.onEvent(AppContext.getInstance(), "shouye_djqy");

        int uid = adapter.getData().get(i).getUid();
        PersonDetailsActivityNew.launch(getContext(), uid, 4);
    }

    private void setRefreshListeners() {
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                clearList();
                ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
            }
        });
    }

    /**
     * Reuses the stored offset with the refresh flag false, so the page is appended.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, false);
    }


    /**
     * EventBus delivers this on the main thread. An index of 3 starts again at offset 0 and
     * empties resultList, like pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean bean) {
        if (bean.index == 3) {
            offset = 0;
            clearList();
            ((UserListPresenter) getPresenter()).loadUserList(tagId, offset, true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        offset = 0;
        clearList();
    }
}
