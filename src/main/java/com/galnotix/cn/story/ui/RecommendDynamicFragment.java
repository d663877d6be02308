/*
 * Shows a paged list of recommended dynamic posts with pull-to-refresh and load-more, driven by
 * RecommendDynamicPresenter. loadData binds the views, builds the adapter and listeners, and then
 * asks only for the theme; onThemeChanged applies the level style and issues the first list
 * request, so posts load only after the theme callback. Responses arrive in showRecommend, which
 * replaces or appends rows and stores the paging offset. Likes record their row in likedPosition
 * for updateLikeState, and an EventBus handler reloads the list when a message with index 9
 * arrives.
 */
package com.galnotix.cn.story.ui;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.story.adapter.RecommendDynamicAdapter;
import com.galnotix.cn.story.presenter.RecommendDynamicPresenter;
import com.galnotix.cn.story.mvp.view.RecommendDynamicView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐动态
 */
public class RecommendDynamicFragment extends LazyBaseFragment implements RecommendDynamicView {
    @BindView2(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecommendDynamicAdapter recommendAdapter;
    /**
     * Paging cursor copied from each response: refresh resets it to 0, and -1 triggers an extra
     * refreshLayout call in showRecommend.
     */
    private int offset;
    @BindView2(R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    private boolean likeEnabled = true;

    /**
     * Adapter position of the last like tap, read back by updateLikeState; -1 until the first tap.
     */
    private int likedPosition = -1;

    @Override
    public void loadData() {
        ViewInjector.inject(this,mRootView);
        setupRecommendList();
        setupListeners();
        showLoading();
        ((RecommendDynamicPresenter) getPresenter()).loadTheme();
    }
    @Override
    protected BasePresenter buildPresenter() {
        return newRecommendDynamicPresenter();
    }

    /**
     * Protected factory a subclass can override; all getPresenter() casts in this class assume a
     * RecommendDynamicPresenter.
     */
    protected RecommendDynamicPresenter newRecommendDynamicPresenter() {
        return new RecommendDynamicPresenter();
    }
    private void setupRecommendList() {
        recommendAdapter = new RecommendDynamicAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled on the list; auto-measure and fixed size are set on the
        // layout manager and the RecyclerView before the adapter is attached.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recommendAdapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null);
        // The adapter shows this inflated view whenever it holds no rows.
        recommendAdapter.setEmptyView(emptyView);
        // Only child ids registered here, including imgForTalk below, are delivered to
        // onItemChildClick.
        recommendAdapter.addChildClickViewIds(R.id.imgForMessage);
        recommendAdapter.addChildClickViewIds(R.id.tvForTalk);
        recommendAdapter.addChildClickViewIds(R.id.ivLike);
        recommendAdapter.addChildClickViewIds(R.id.ivGift);
        recommendAdapter.addChildClickViewIds(R.id.ivReport);
        // 图片点击
        recommendAdapter.addChildClickViewIds(R.id.imgForTalk);
    }
    private void setupListeners() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more continues from the stored offset, while pull-to-refresh restarts from 0.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadMoreRecommend(layout));
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> refreshRecommend(layout));
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Logs an analytics event through UmengEventUtil before opening the author's
                // profile.
                UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_djtouxiang");
                int uid = recommendAdapter.getData().get(position).getUid();
                PersonDetailsActivityNew.launch(getContext(), uid, 2);
            }
        });
        recommendAdapter.setContentListener(new RecommendDynamicAdapter.ContentListener() {
            @Override
            public void onExpand(int position) {
                // The same toggle as the expand listener in FocusDynamicFragment, except that the
                // collapsed state allows six lines.
                recommendAdapter.getData().get(position).setShowContent(!recommendAdapter.getData().get(position).isShowContent());
                TextView contentView = (TextView) recommendAdapter.getViewByPosition(position, R.id.tvContent);
                if (recommendAdapter.getData().get(position).isShowContent()) {
                    contentView.setEllipsize(null);
                    contentView.setSingleLine(false);
                    ((TextView) recommendAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
                } else {
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setMaxLines(6);
                    ((TextView) recommendAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
                }
            }

            @Override
            public void onImageClick(String id, String name, int position, ArrayList<String> imglist) {
                ShowActivity.start(getContext(), id, name, position, imglist);
            }
        });
        recommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.imgForMessage:
                    case R.id.tvForTalk:
                        NimUIKit.startP2PSession(getContext(), "" + recommendAdapter.getData().get(position).getUid());
                        break;
                    // imgForTalk only shows a toast and starts nothing.
                    case R.id.imgForTalk:
                        ToastUtil.s(getContext(),"该功能暂未开放");
                        break;
                    case R.id.ivGift:
                        // Gift logs its own analytics event and then opens the same P2P chat as
                        // the message and talk buttons.
                        UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_djliwu");
                        NimUIKit.startP2PSession(getContext(), "" + recommendAdapter.getData().get(position).getUid());
                        break;
                    case R.id.ivLike:
                        // The position is stored before the asynchronous request so
                        // updateLikeState can find the row; the current liked flag selects "add"
                        // with true or "del" with false.
                        if (!likeEnabled) {
                            break;
                        }
                        likedPosition = position;
                        likeEnabled = false;
                        if (!recommendAdapter.getData().get(position).isLiked()) {
                            ((RecommendDynamicPresenter) getPresenter()).likeDynamic("add", recommendAdapter.getData().get(position).getId(),true);
                        } else {
                            ((RecommendDynamicPresenter) getPresenter()).likeDynamic("del", recommendAdapter.getData().get(position).getId(),false);
                        }
                        break;
                    case R.id.ivReport:
                        startActivity(new Intent(getContext(), ReportActivity.class)
                                .putExtra(ReportActivity.EXTRA_USER_ID, recommendAdapter.getData().get(position).getUid()));
                        break;
                }
            }
        });
    }
    private void loadMoreRecommend(RefreshLayout layout) {
        ((RecommendDynamicPresenter) getPresenter()).loadDynamics(0, offset,false);
    }
    private void refreshRecommend(RefreshLayout layout) {
        // Resetting to 0 makes a refresh fetch the first page, which showRecommend then puts in
        // place of the current rows.
        offset = 0;
        ((RecommendDynamicPresenter) getPresenter()).loadDynamics(0, offset,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_dynamic;
    }
    public static RecommendDynamicFragment newInstance(String url) {
        // Stores url in the arguments under the key "url".
        Bundle args = new Bundle();
        args.putString("url", url);
        RecommendDynamicFragment fragment = new RecommendDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void showRecommend(RecDynamicBean recDynamicBean, boolean isRefresh) {
        if (recDynamicBean == null) {
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        try {
            // The offset is stored first; when it is -1, each branch below also marks the list as
            // having no more data.
            offset = recDynamicBean.getOffset();
            List<RecDynamicBean.ResultBean> resultBeanList = recDynamicBean.getResult();
            // recommendAdapter stays null until loadData has run setupRecommendList.
            if (recommendAdapter != null) {
                if (isRefresh) {
                    recommendAdapter.setNewInstance(resultBeanList);
                    refreshLayout.finishRefresh();
                    if (offset == -1) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                } else {
                    recommendAdapter.addData(resultBeanList);
                    refreshLayout.finishLoadMore();
                    if (offset == -1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }
    @Override
    public void onThemeChanged(ThemeBean theme) {
        if (theme != null) {
            // A level style of 0 turns the adapter's level style off and any other value turns it
            // on; a null theme skips styling but still loads the list.
            if (theme.getLevelStyle() == 0) {
                recommendAdapter.setLevelStyle(false);
            } else {
                recommendAdapter.setLevelStyle(true);
            }
        }
        ((RecommendDynamicPresenter) getPresenter()).loadDynamics(0, offset,true);
    }
    /**
     * Failures hide loading, stop the refresh and load-more indicators, re-enable likes and toast
     * the message; no list data is changed.
     */
    @Override
    public void onError(String error, int id) {
        hideLoading();
        likeEnabled = true;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.s(getContext(), "" + error);
    }

    /**
     * Runs on the main thread; index 9 reloads from offset 0 with isRefresh true, and
     * every other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean msg) {
        if (msg.index == 9) {
            offset = 0;
            ((RecommendDynamicPresenter) getPresenter()).loadDynamics(0, offset,true);
        }
    }
    @Override
    public void updateLikeState(boolean add) {
        // Re-enables likes, then patches the row at likedPosition in both the model and the
        // visible views.
        likeEnabled = true;
        ImageView like = (ImageView) recommendAdapter.getViewByPosition(likedPosition, R.id.ivLike);
        TextView textLike = (TextView) recommendAdapter.getViewByPosition(likedPosition, R.id.tvLike);
        // The count is read before it changes: liking 5 gives 6, and unliking 0 stays 0 because of
        // Math.max.
        int likeNum = recommendAdapter.getData().get(likedPosition).getLike();
        if(add){
            if (like != null) like.setImageResource(R.mipmap.userdetail_like_click);
            recommendAdapter.getData().get(likedPosition).setLiked(true);
            recommendAdapter.getData().get(likedPosition).setLike(likeNum + 1);
        }else{
            if (like != null) like.setImageResource(R.mipmap.userdetail_like_icon);
            recommendAdapter.getData().get(likedPosition).setLiked(false);
            recommendAdapter.getData().get(likedPosition).setLike(Math.max(likeNum - 1,0));
        }
        // The label is rebuilt from the updated model count as a string.
        if (textLike != null) textLike.setText("" + recommendAdapter.getData().get(likedPosition).getLike());
    }
}
