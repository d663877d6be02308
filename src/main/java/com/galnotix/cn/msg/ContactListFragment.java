/*
 * Shows one paged contact list selected by tagId, with pull-to-refresh and load-more driven
 * through ContactPresenter. Setup happens lazily in loadData, which ends by requesting the theme.
 * applyTheme then triggers the first contact load, and showContacts either replaces or appends
 * entries and stores the next offset from the response. Long-pressing an entry in the tagId 2 list
 * offers deletion, after which the list reloads.
 */
package com.galnotix.cn.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.msg.adapter.CommonContactAdapter;
import com.galnotix.cn.msg.presenter.ContactPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ContactListFragment extends LazyBaseFragment implements ContactListView {

    @BindView2(value = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @BindView2(value = R.id.recyclerView)
    RecyclerView recyclerView;

    private List<ContactBean.ResultBean> contacts = new ArrayList<>();
    private CommonContactAdapter adapter;
    /**
     * Read from the arguments in loadData and stays 0 when none were set. The value 2 enables
     * deletion and selects a different analytics event.
     */
    private int tagId;
    /**
     * 分页加载偏移量
     */
    private int offset = 0;

    private MediaPlayUtil mediaPlayer = new MediaPlayUtil();

    @Override
    protected BasePresenter buildPresenter() {
        return createContactPresenter();
    }

    /**
     * 创建特定的Presenter实例
     */
    protected ContactPresenter createContactPresenter() {
        return new ContactPresenter();
    }

    @Override
    public void loadData() {
        // Views must be injected before any use below; refreshLayout and recyclerView stay null
        // until this call.
        ViewInjector.inject(this, mRootView);

        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }

        adapter = new CommonContactAdapter();

        //设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //设置空布局
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
        //关闭item变更动画
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator()))
                .setSupportsChangeAnimations(false);

        //设置适配器监听
        initAdapterListeners();

        // Loading stays visible until showContacts or onError runs at the end of the
        // theme-then-contacts chain.
        showLoading();
        initRefresh();

        if (2 == tagId) {
            UmengEventUtil.onEvent(AppContext.getInstance(),"wode_djqy_xzqy");
        } else {
            UmengEventUtil.onEvent(AppContext.getInstance(),"wode_djgz_xzgzr");
        }

        //获取主题后加载联系人列表
        ((ContactPresenter) getPresenter()).loadTheme();

    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::loadMore);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::refresh);
    }

    /**
     * 上拉加载
     */
    private void loadMore(RefreshLayout refreshLayout) {
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, false);
    }

    /**
     * 下拉刷新
     */
    private void refresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from offset 0, while loadMore reuses whatever offset the last
        // response stored.
        offset = 0;
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, true);
    }

    private void initAdapterListeners() {
        adapter.addChildClickViewIds(R.id.llYin);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(ContactListFragment::onItemChildClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the entry from this fragment's adapter field rather than the callback parameter,
        // and opens that uid's profile with 2 as the last argument.
        int uid = ((ContactBean.ResultBean) this.adapter.getData().get(position)).getUid();
        PersonDetailsActivityNew.launch(getContext(), uid,2);
    }

    private static void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        view.getId();
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tagId 2 list offers deletion. The dialog title is the nickname, and deletion
        // uses the entry's id, not its uid.
        if (2 == tagId) {
            showDeleteDialog(
                    ((ContactBean.ResultBean) this.adapter.getData().get(position)).getNickName(),
                    ((ContactBean.ResultBean) this.adapter.getData().get(position)).getId(), position, true);
        }

        return 2 == tagId;
    }

    /**
     * Stores tagId in the arguments so loadData can read it back.
     */
    public static ContactListFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);

        ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_contact_friend;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the MediaPlayUtil player each time the view is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.onRelease();
        }
    }

    @Override
    public void showContacts(ContactBean recent, boolean isRefresh) {
        hideLoading();
        // The response's offset becomes the next page start. For example, a first refresh sends 0;
        // a response offset of 20 makes the next load-more send 20; and -1 adds an extra
        // refreshLayout call in whichever branch runs.
        offset = recent.getOffset();

        // A refresh replaces the adapter's data with this page, while a load-more appends the page
        // to it.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            adapter.setNewInstance(recent.getResult());
            if (offset == -1) refreshLayout.finishRefreshWithNoMoreData();

        } else {
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
            adapter.addData(recent.getResult());
            if (offset == -1) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Reloads the list in refresh mode from offset 0, shows a toast, then passes a
     * JumpMessageBean built with 2 to the default EventBus.
     */
    @Override
    public void onDeleteSuccess() {
        offset = 0;
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, true);
        ToastUtils.s(getContext(), "删除成功~");
        EventBus.getDefault().post(new JumpMessageBean(2));
    }

    /**
     * Second step of the startup chain: after applying the theme, it always starts a contact load
     * in refresh mode.
     */
    @Override
    public void applyTheme(ThemeBean themeBean) {
        if (themeBean != null) {
            // A levelStyle of 0 shows levels and any other value hides them; a null theme leaves
            // the adapter's setting unchanged.
            if (themeBean.getLevelStyle() == 0) {
                adapter.setHideLevel(false);
            } else {
                adapter.setHideLevel(true);
            }
        }
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, true);
    }

    @Override
    public void onError(String message, int errorCode) {
        // Hides loading and shows the message, then ends refresh and load-more as failed.
        hideLoading();
        ToastUtils.s(getContext(), message + "");

        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * 删除联系人弹窗
     *
     * @param title       标题
     * @param contactId   联系人id
     */
    private void showDeleteDialog(String title, int contactId, int position, boolean confirm) {
        // Builds a dialog titled with the nickname that holds a single delete item; choosing it
        // calls deleteContact with the entry id.
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(title);
        alertDialog.addItem(getString(R.string.contact_delete), () -> deleteContact(contactId));
        alertDialog.show();
    }

    /**
     * On success the list reloads and showContacts hides the loading shown here; on failure
     * onError hides it.
     */
    private void deleteContact(int contactId) {
        showLoading();
        UmengEventUtil.onEvent(getContext(),"shouye_dashan");
        ((ContactPresenter) getPresenter()).deleteContact(Integer.valueOf(contactId));
    }
}
