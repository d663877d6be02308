/*
 * Shows a lazily loaded personal-info tab. LazyBaseFragment calls loadData, which binds the views,
 * sets the tag header text from the gender flag and builds a stacked card list. The cards are
 * backed by toMeList, which is handed to CardAdapter. A swipe moves the swiped card to the front
 * instead of removing it, so the stack cycles without ever running out. The time between onResume
 * and onPause is bucketed and sent as an analytics event.
 */
package com.galnotix.cn.mine.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.adapter.CardAdapter;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.slide.CardSlideCallback;
import com.fentavo.commonlibrary.slide.OverLayCardLayoutManager;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.mine.presenter.UserDataPresenter;
import com.galnotix.cn.mine.contract.view.UserDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息
 */
public class UserDataFragment extends LazyBaseFragment implements UserDataView {

    /**
     * Both views are null until ViewInjector.inject runs in loadData.
     */
    @BindView2(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView2(R.id.tv_gx_tag)
    TextView tagText;


    private CardAdapter adapter;
    /**
     * Backing list handed to CardAdapter when it is built in setupCardList.
     */
    private List<ToMeBean> toMeList = new ArrayList<>();

    private List<UserDetailsBean.TagBean> tagList = new ArrayList<>();
    private List<UserDetailsBean.AnswerBean> answerList = new ArrayList<>();

    /**
     * Its pending callbacks and messages are all cleared in onDestroy.
     */
    private Handler handler = new Handler();
    private List<String> labels = new ArrayList<>();

    private long startTime = 0;
    private long pauseTime = 0;

    @Override
    protected BasePresenter buildPresenter() {
        return newPresenter();
    }

    /**
     * 创建P 层
     *
     * @return UserDataPresenter
     */
    protected UserDataPresenter newPresenter() {
        return new UserDataPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data;
    }

    @Override
    public void loadData() {
        ViewInjector.inject(this, mRootView);
        // AppContext.isIsMan selects the header text: 个性标签 for a man, Ta喜欢的标签 otherwise.
        tagText.setText(AppContext.isIsMan() ? "个性标签" : "Ta喜欢的标签");

        setupCardList();
    }

    private void setupCardList() {
        adapter = new CardAdapter(R.layout.card_item, toMeList);

        // OverLayCardLayoutManager lays the items out as overlapping cards, and the
        // ItemTouchHelper attached below supplies the swipe gestures.
        RecyclerView.LayoutManager llm = new OverLayCardLayoutManager(requireActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // The empty view is shown by the adapter whenever its data list is empty.
        adapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.empty_no_data, null));
        CardSlideCallback callback = new CardSlideCallback();
        callback.setOnSlideListener(new CardSlideCallback.OnSlideListener() {

            @Override
            public void onSwiped(int position, int direction) {
                //把滑走的卡片移到最前
                adapter.getData().add(0, adapter.getData().remove(position));
                //刷新列表
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSliding(RecyclerView.ViewHolder viewHolder, float ratio) {
            }
        });

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Without attaching, swipes never reach the CardSlideCallback.
        helper.attachToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {

            }
        });
    }

    @Override
    public void onDataLoaded(List<ToMeBean> dataList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the visible span measured in onPause.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Whole seconds, bucketed by sectionTime and reported under this tab's own event name.
        long time = (pauseTime - startTime) / 1000;

        // ========================= 友盟 ========================
        Map m = new HashMap<String, String>();
        m.put("time", "" + UmengEventUtil.sectionTime(time));
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_ziliaotabtime", m);
    }

    @Override
    public void onError(String msg, int e) {
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message posted to this handler.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }
}
