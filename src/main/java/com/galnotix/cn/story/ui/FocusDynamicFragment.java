/*
 * Shows a paged list of dynamic posts loaded through FocusDynamicPresenter, and switches to a
 * second list of recommended users when a page of posts comes back empty. loadData binds the
 * views, builds both adapters, requests the first page of posts and then installs the load-more
 * listener. The presenter answers through showDynamics, showRecomTalks, updateLikeState or
 * onError. Paging state lives in offset and recomOffset, both copied from server responses, while
 * isEmptyResult decides which list the next load-more request pages. A like tap records its row in
 * likedPosition so that updateLikeState can patch that row when the response arrives.
 */
package com.galnotix.cn.story.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.home.adapter.RecommendAdapter;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.story.adapter.FocusDynamicAdapter;
import com.galnotix.cn.story.presenter.FocusDynamicPresenter;
import com.galnotix.cn.story.mvp.view.FocusDynamicView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注动态
 */
public class FocusDynamicFragment extends LazyBaseFragment implements FocusDynamicView{
    /**
     * Initial backing list passed to FocusDynamicAdapter; rows are always read back through
     * dynamicAdapter.getData().
     */
    private List<RecDynamicBean.ResultBean> dynamicList = new ArrayList<>();
    /**
     * Paging cursor for posts: starts at 0 and is overwritten with each response's offset, and a
     * value of -1 stops refreshDynamics from requesting more.
     */
    private int offset;
    private FocusDynamicAdapter dynamicAdapter;
    @BindView2(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @BindView2(R.id.rvFor)
    RecyclerView recomRecyclerView;
    private RecommendAdapter userAdapter;

    /**
     * Set when a post response has no rows, so that load-more pages recommended users instead of
     * posts.
     */
    private boolean isEmptyResult = false;

    private boolean likeEnabled = true;

    /**
     * Adapter position of the row whose like button was last tapped, read back by updateLikeState;
     * -1 until the first tap.
     */
    private int likedPosition = -1;

    private List<RecomTalkForBean.ResultBean> recomTalkList = new ArrayList<>();
    /**
     * Paging cursor for recommended users, copied from each showRecomTalks response; -1 blocks
     * load-more just as offset does.
     */
    private int recomOffset = 0 ;

    @Override
    public void loadData() {
        // Views must be bound before the setup methods touch recyclerView, recomRecyclerView and
        // refreshLayout.
        ViewInjector.inject(this, mRootView);
        setupUserList();
        setupDynamicList();
        showLoading();
        ((FocusDynamicPresenter) getPresenter()).loadDynamics(1, offset,true);
        setupRefresh();
    }
    @Override
    protected BasePresenter buildPresenter() {
        // Delegates to a protected factory a subclass can override; every getPresenter() cast in
        // this class relies on the result being a FocusDynamicPresenter.
        return newFocusDynamicPresenter();
    }
    protected FocusDynamicPresenter newFocusDynamicPresenter() {
        return new FocusDynamicPresenter();
    }
    private void setupDynamicList() {
        dynamicAdapter = new FocusDynamicAdapter(R.layout.item_recommend_dynamic, dynamicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are off, so in-place edits such as the expand toggle and the like count
        // show without change animations.
        recyclerView.setAnimation(null);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(dynamicAdapter);
        // Only child view ids registered here are delivered to onItemChildClick below.
        dynamicAdapter.addChildClickViewIds(R.id.tvForTalk);
        dynamicAdapter.addChildClickViewIds(R.id.ivLike);
        dynamicAdapter.addChildClickViewIds(R.id.ivGift);
        dynamicAdapter.addChildClickViewIds(R.id.ivReport);

        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // This adapter has no header, so position indexes adapter data directly.
                int uid = dynamicAdapter.getData().get(position).getUid();
                PersonDetailsActivityNew.launch(getContext(), uid, 2);
            }
        });
        dynamicAdapter.setExpandListener(new FocusDynamicAdapter.ExpandListener() {
            @Override
            public void onExpand(int position) {
                // Flips the row's flag, then restyles the on-screen views directly instead of
                // rebinding: expanded removes the ellipsis and line limit, collapsed truncates to
                // two lines with an ellipsis at the end.
                dynamicAdapter.getData().get(position).setShowContent(!dynamicAdapter.getData().get(position).isShowContent());
                TextView contentView = (TextView) dynamicAdapter.getViewByPosition(position, R.id.tvContent);
                if (dynamicAdapter.getData().get(position).isShowContent()) {
                    contentView.setEllipsize(null);
                    contentView.setSingleLine(false);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
                } else {
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setMaxLines(2);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
                }
            }
        });

        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ivGift:
                    case R.id.tvForTalk:
                        // Gift and talk both open a P2P chat with the post's author, whose int uid
                        // is turned into a string with "" + uid.
                        NimUIKit.startP2PSession(getContext(), "" + dynamicAdapter.getData().get(position).getUid());
                        break;
                    case R.id.ivLike:
                        // The position is stored before the asynchronous request so
                        // updateLikeState knows which row to patch; further taps are ignored
                        // until the response arrives.
                        if (!likeEnabled) {
                            break;
                        }
                        likedPosition = position;
                        likeEnabled = false;
                        // The row's current liked flag chooses the request: "add" with true when
                        // not yet liked, otherwise "del" with false.
                        if (!dynamicAdapter.getData().get(position).isLiked()) {
                            ((FocusDynamicPresenter) getPresenter()).likeDynamic("add", dynamicAdapter.getData().get(position).getId(),true);
                        } else {
                            ((FocusDynamicPresenter) getPresenter()).likeDynamic("del", dynamicAdapter.getData().get(position).getId(),false);
                        }
                        break;
                    case R.id.ivReport:
                        startActivity(new Intent(getContext(), ReportActivity.class)
                                .putExtra(ReportActivity.EXTRA_USER_ID, dynamicAdapter.getData().get(position).getUid()));
                        break;
                }
            }
        });
    }
    private void setupUserList() {
        userAdapter = new RecommendAdapter(R.layout.adapter_item_user_list, recomTalkList);
        recomRecyclerView.setAnimation(null);
        recomRecyclerView.setItemAnimator(null);
        recomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.for_rv_header_layout, null);
        // The header is added before setAdapter, so it is in place when the list first draws.
        userAdapter.addHeaderView(headerView);
        recomRecyclerView.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int uid = userAdapter.getData().get(position).getUid();
                PersonDetailsActivityNew.launch(getContext(), uid, 2);
            }
        });
    }
    private void setupRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // Load-more is the only gesture wired here; each one goes through refreshDynamics.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> refreshDynamics(layout));

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus_on;
    }
    private void refreshDynamics(RefreshLayout layout) {
        // The cursor of the list being paged ends paging at -1: offset for posts, and recomOffset
        // for users after an empty post page.
        if (isEmptyResult ? recomOffset != -1 : offset != -1) {
            // After an empty post page, load-more continues the user list from recomOffset;
            // otherwise it appends the next page of posts from offset.
            if (isEmptyResult) {
                ((FocusDynamicPresenter) getPresenter()).loadRecomTalks(recomOffset, false);
            } else {
                ((FocusDynamicPresenter) getPresenter()).loadDynamics(1, offset, false);
            }
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    @Override
    public void showDynamics(RecDynamicBean recDynamicBean, boolean isRefresh) {
        // Loading is hidden before the null check, so a null response still clears the indicator.
        hideLoading();
        if (recDynamicBean == null) {
            return;
        }
        // The cursor is stored before the rows are checked, so an empty page still updates it, for
        // example to -1.
        offset = recDynamicBean.getOffset();
        if (recDynamicBean.getResult() != null && recDynamicBean.getResult().size() > 0) {
            isEmptyResult = false;
            recomRecyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                // A refresh replaces the adapter data; a load-more appends to it.
                dynamicAdapter.setNewInstance(recDynamicBean.getResult());
            } else {
                dynamicAdapter.addData(recDynamicBean.getResult());
            }
        } else {
            // An empty page hides the post list, shows the user list and requests users from the
            // current recomOffset with isRefresh true.
            isEmptyResult = true;
            recomRecyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ((FocusDynamicPresenter) getPresenter()).loadRecomTalks(recomOffset, true);
        }
    }
    @Override
    public void onError(String error, int id) {
        // Any failed request re-enables likes, clears loading and shows the error text in a toast.
        likeEnabled = true;
        hideLoading();
        ToastUtils.s(getContext(), "" + error);
    }
    @Override
    public void showRecomTalks(RecomTalkForBean recomTalkForBean, boolean isRefresh) {
        hideLoading();
        if (recomTalkForBean == null) {
            return;
        }
        // The cursor is updated before the rows are applied, which are replaced on refresh and
        // appended otherwise.
        recomOffset = recomTalkForBean.getOffset();
        if (isRefresh) {
            userAdapter.setNewInstance(recomTalkForBean.getResult());
        } else {
            userAdapter.addData(recomTalkForBean.getResult());
        }
    }

    @Override
    public void updateLikeState(boolean add) {
        likeEnabled = true;
        // The count is read before it changes: adding to 5 gives 6, and removing from 0 stays 0
        // because of Math.max.
        int likeNum = dynamicAdapter.getData().get(likedPosition).getLike();
        ImageView like = (ImageView) dynamicAdapter.getViewByPosition(likedPosition, R.id.ivLike);
        TextView textLike = (TextView) dynamicAdapter.getViewByPosition(likedPosition, R.id.tvLike);
        if(add){
            if (like != null) {
                like.setImageResource(R.mipmap.userdetail_like_click);
            }
            dynamicAdapter.getData().get(likedPosition).setLiked(true);
            dynamicAdapter.getData().get(likedPosition).setLike(likeNum + 1);
        }else{
            if (like != null) {
                like.setImageResource(R.mipmap.userdetail_like_icon);
            }
            dynamicAdapter.getData().get(likedPosition).setLiked(false);
            dynamicAdapter.getData().get(likedPosition).setLike(Math.max(likeNum - 1,0));
        }
        // The label is rewritten from the stored count, so the model and the view show the same
        // number.
        if (textLike != null) {
            textLike.setText("" + dynamicAdapter.getData().get(likedPosition).getLike());
        }
    }

    /**
     * Theme changes are ignored by this fragment.
     */
    @Override
    public void onThemeChanged(ThemeBean theme) {

    }
}
