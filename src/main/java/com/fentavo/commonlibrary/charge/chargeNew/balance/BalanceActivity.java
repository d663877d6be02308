/*
 * Screen listing the user's balances and incomes in two lists, each backed by an adapter over a
 * list this activity owns. initData sets up the status bar, views, adapters and listeners, then
 * shows loading and asks BalancePresenter for data. showBalance refills the owned lists and hands
 * the same list objects back to the adapters. Taps on a balance row's button or on an income row
 * either close this screen or open a web page built from the row's action.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ColorBalanceAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ThemeBalanceAdapter;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends AbsBaseActivity implements BalanceView {
    private ImageView backButton;
    private RecyclerView starRecyclerView;
    private RecyclerView moneyRecyclerView;
    private ThemeBalanceAdapter themeAdapter;
    private ColorBalanceAdapter colorAdapter;
    private List<BalanceBean.MyThemeBean> themeList;
    private List<BalanceBean.MyColorBean> colorList;
    /**
     * -1 means nothing chosen yet; taps record the tapped position.
     */
    private int selectedThemeIndex = -1;
    private int selectedColorIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.setStatusBarMode(this, true, true);
        // initViews creates the two lists before the setup methods wrap them in adapters, and the
        // adapters must exist before listeners are attached; reordering these calls would hand
        // null lists or adapters on.
        initViews();
        setupStarAdapter();
        setupMoneyAdapter();
        setupListeners();
        showLoading();
        ((BalancePresenter) getPresenter()).loadBalance();
    }


    private void initViews() {
        themeList = new ArrayList<>();
        colorList = new ArrayList<>();
        backButton = findView(R.id.ivBack);
        starRecyclerView = findView(R.id.recyclerViewStar);
        moneyRecyclerView = findView(R.id.recyclerViewMoney);

    }


    public void setupStarAdapter() {
        themeAdapter = new ThemeBalanceAdapter(R.layout.item_balance_star, themeList);
        starRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        starRecyclerView.setAdapter(themeAdapter);
        // Registers the row button so taps on it reach the item-child listener set up below.
        themeAdapter.addChildClickViewIds(R.id.tv_cash);
    }

    private void setupMoneyAdapter() {
        colorAdapter = new ColorBalanceAdapter(R.layout.item_balance_money, colorList);
        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moneyRecyclerView.setAdapter(colorAdapter);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClick);
        themeAdapter.setOnItemClickListener(this::onThemeItemClick);
        themeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cash) {
                    // Dispatch goes by the entry's display name: "彩虹" closes this screen, "星星"
                    // opens the action URL titled with the name plus the button text, and "云朵"
                    // opens it with a fixed title; any other name does nothing.
                    switch (themeList.get(position).getName()) {
                        case "彩虹":
                            finish();
                            break;
                        case "星星":
                            WebViewActivity.start(getContext(), themeList.get(position).getAction(), themeList.get(position).getName() + themeList.get(position).getBtnTxt());
                            break;
                        case "云朵":
                            WebViewActivity.start(getContext(), themeList.get(position).getAction(), "福利奖励");

                            break;
                    }
                }
            }
        });
        colorAdapter.setOnItemClickListener(this::onColorItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onThemeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap only highlights the row.
        selectedThemeIndex = position;
        themeAdapter.setSelectedPosition(position);
    }


    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedColorIndex = position;
        colorAdapter.setSelectedPosition(position);
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        // Opens the income detail page, titled with the entry name followed by "明细".
        WebViewActivity.start(getContext(), colorList.get(position).getAction(), colorList.get(position).getName() + "明细");
    }


    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }


    @Override
    public void showBalance(BalanceBean balanceBean) {
        hideLoading();
        // A null result only hides loading and leaves the lists as they were.
        if (null != balanceBean) {
            try{
                // Old rows are cleared first, so a reload replaces rather than appends.
                if (themeList.size() > 0) {
                    themeList.clear();
                }
                if (colorList.size() > 0) {
                    colorList.clear();
                }
                // A null list from the bean is treated as empty, leaving that list cleared.
                if (balanceBean.getMyBalance() != null) {
                    themeList.addAll(balanceBean.getMyBalance());
                }
                if (balanceBean.getMyIncome() != null) {
                    colorList.addAll(balanceBean.getMyIncome());
                }
                // Passing the same list objects keeps ThemeBalanceAdapter's own reference, which
                // its divider check uses, in step with the data.
                themeAdapter.setNewInstance(themeList);
                themeAdapter.notifyDataSetChanged();
                colorAdapter.setNewInstance(colorList);
                colorAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        hideLoading();
        ToastUtil.s(getContext(), errorMsg + "");
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for adapters, toasts and web pages.
        return this;
    }
}
