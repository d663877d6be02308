/*
 * Shows one user's posted dynamics in a paged list, where the viewer can like or unlike a post,
 * expand long text, report it or open a chat with the poster. loadData builds the list and asks
 * UserDynamicPresenter for the first page. The presenter answers through the UserDynamicView
 * callbacks showDynamics, updateLikeState and onError. The offset field carries the paging cursor
 * between requests and is taken from each non-empty response. likePosition remembers which row a
 * like request was sent for, so that updateLikeState can patch that row when the answer arrives.
 */
package com.galnotix.cn.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.adapter.UserDynamicAdapter;
import com.galnotix.cn.mine.contract.view.UserDynamicView;
import com.galnotix.cn.mine.presenter.UserDynamicPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicFragment extends LazyBaseFragment implements UserDynamicView {

    @BindView2(value = R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String ARG_USER_ID = "userId";
    private int userId;
    private UserDynamicAdapter dynamicAdapter;
    /**
     * Passed to the adapter when it is built; showDynamics later points this field at each
     * response's list without handing it to the adapter.
     */
    private List<UseDynamicBean.ResultBean> dynamicList = new ArrayList<>();

    /**
     * Paging cursor sent with every load: 0 for the first page, then replaced by the offset of
     * every non-empty response.
     */
    private int offset;
    private boolean likeIdle = true;
    /**
     * Row index of the most recent like tap, read later by updateLikeState; stays -1 until the
     * first tap.
     */
    private int likePosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }
    @Override
    protected BasePresenter buildPresenter() {
        return createPresenter();
    }

    /** the dynamics of userId; loadData reads it back from the arguments */
    public static UserDynamicFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        UserDynamicFragment fragment = new UserDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter();
    }
    @Override
    public void loadData() {
        // Binding runs before initRecyclerView, which uses the injected recyclerView.
        ViewInjector.inject(this, mRootView);
        userId = requireArguments().getInt(ARG_USER_ID, -1);

        initRecyclerView();
        // The first request passes true so that showDynamics replaces the adapter data rather than
        // appending to it.
        showLoading();
        ((UserDynamicPresenter) getPresenter()).loadDynamics(userId, offset, true);
    }

    private void initRecyclerView() {
        // 初始化动态列表
        dynamicAdapter = new UserDynamicAdapter(R.layout.item_user_dynamic, dynamicList, getContext(), userId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dynamicAdapter);
        // Only ids registered here reach the child click listener below.
        dynamicAdapter.addChildClickViewIds(R.id.ivLike);
        dynamicAdapter.addChildClickViewIds(R.id.ivGift);
        dynamicAdapter.addChildClickViewIds(R.id.ivReport);
        dynamicAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_dynamic, null));
        dynamicAdapter.getLoadMoreModule().setAutoLoadMore(true);
        dynamicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // an offset of -1 means there are no more pages
                if (offset == -1) {
                    dynamicAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    ((UserDynamicPresenter) getPresenter()).loadDynamics(userId, offset, false);
                }
            }
        });
        dynamicAdapter.setOnItemContentClickListener((int position) -> {
            // The expanded flag lives on the item itself and flips on each tap, so a collapsed
            // post becomes expanded and an expanded one collapses.
            dynamicAdapter.getData().get(position).setShowContent(!dynamicAdapter.getData().get(position).isShowContent());
            TextView tvContent = (TextView) dynamicAdapter.getViewByPosition(position, R.id.tvContent);
            if (dynamicAdapter.getData().get(position).isShowContent()) {
                // Expanded state: no ellipsis and no single-line limit, so the whole text shows.
                tvContent.setEllipsize(null);
                tvContent.setSingleLine(false);
                ((TextView)dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
            } else {
                // Collapsed state: at most six lines, cut with a trailing ellipsis.
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                tvContent.setMaxLines(6);
                ((TextView)dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
            }
        });
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.ivLike:
                        // The position is saved because the presenter's reply reaches
                        // updateLikeState without it; further taps are ignored until the reply.
                        if (!likeIdle) {
                            break;
                        }
                        likePosition = position;
                        likeIdle = false;
                        // An unliked post sends "add" with true and a liked one sends "del" with
                        // false; the item id becomes a String by concatenation.
                        if(!dynamicAdapter.getData().get(position).isLiked()){
                            ((UserDynamicPresenter) getPresenter()).updateLike("add", ""+dynamicAdapter.getData().get(position).getId(), true);
                        }else{
                            ((UserDynamicPresenter) getPresenter()).updateLike("del", ""+dynamicAdapter.getData().get(position).getId(), false);
                        }
                        break;
                    case R.id.tvForTalk:
                    case R.id.ivGift:
                        // Opens a peer-to-peer chat keyed by the poster's uid as a string.
                        NimUIKit.startP2PSession(getContext(), ""+dynamicAdapter.getData().get(position).getUid());
                        break;
                    case R.id.ivReport:
                        startActivity(new Intent(getContext(), ReportActivity.class)
                                .putExtra(ReportActivity.EXTRA_USER_ID, dynamicAdapter.getData().get(position).getUid()));
                        break;
                }
            }
        });

    }

    @Override
    public void showDynamics(UseDynamicBean dynamicBean, boolean clear) {
        hideLoading();
        // A null or empty response changes nothing: the list and offset keep their previous
        // values, so the next load more asks for the same offset again.
        if (dynamicBean != null && dynamicBean.getResult() != null && dynamicBean.getResult().size() > 0) {
            dynamicList = dynamicBean.getResult();
            offset = dynamicBean.getOffset();
            // clear replaces the adapter's data on the first load; otherwise the page is appended.
            if (clear) {
                dynamicAdapter.setNewInstance(dynamicBean.getResult());
            } else {
                dynamicAdapter.addData(dynamicBean.getResult());
            }
        }
        dynamicAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void updateLikeState(boolean isLike) {
        likeIdle = true;

        ImageView ivLike = (ImageView) dynamicAdapter.getViewByPosition(likePosition, R.id.ivLike);
        TextView tvLike = (TextView) dynamicAdapter.getViewByPosition(likePosition, R.id.tvLike);
        // The count is read before the update, so 3 becomes 4 on a like, and an unlike at 0 stays
        // 0 because of Math.max.
        int like = dynamicAdapter.getData().get(likePosition).getLike();
        if(isLike){
            //点赞成功 更新当前item数据 和ui
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.userdetail_like_click);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(true);
            dynamicAdapter.getData().get(likePosition).setLike(like+1);
        }else{
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.userdetail_like_icon);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(false);
            dynamicAdapter.getData().get(likePosition).setLike(Math.max(like-1,0));
        }
        // The label is set from the stored count after the change, so view and data agree.
        if (tvLike != null) {
            tvLike.setText(dynamicAdapter.getData().get(likePosition).getLike()+"");
        }
    }

    @Override
    public void applyTheme(ThemeBean themeBean) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadMoreFinished(boolean hasError) {

    }

    @Override
    public void onRefreshFinished(boolean success) {

    }

    @Override
    public void onError(String msg, int code) {
        likeIdle = true;
        hideLoading();
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null.
        ToastUtils.s(getContext(), msg+"");
        if (dynamicAdapter != null) {
            dynamicAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
