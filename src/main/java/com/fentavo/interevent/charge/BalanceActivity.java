/*
 * Shows the balance screen as two vertical lists, one of balance items with a cash button and one
 * of income items, both filled from a BalanceBean delivered by BalancePresenter. initData builds
 * the views and adapters over two activity-owned lists, then asks the presenter for data.
 * showBalance refills those same lists and refreshes the adapters, and onError ends the loading
 * state with a toast. Taps on items open the recharge screen or web pages and record Umeng events.
 */
package com.fentavo.interevent.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.R2;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.charge.adapter.ColorAdapter;
import com.fentavo.interevent.charge.adapter.ThemeAdapter;
import com.fentavo.interevent.view.BalanceView;
import com.fentavo.interevent.presenter.BalancePresenter;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends AbsBaseActivity implements BalanceView {
    private TextView titleView;
    private TextView myColorTitleView;
    private RecyclerView starRecyclerView;
    private RecyclerView moneyRecyclerView;
    private ThemeAdapter starAdapter;
    private ColorAdapter moneyAdapter;
    /**
     * These stay the same instances for the activity's life; showBalance refills them in place and
     * passes them to the adapters again.
     */
    private List<BalanceBean.MyThemeBean> starList;
    private List<BalanceBean.MyColorBean> moneyList;

    /**
     * -1 means no row has been tapped yet; each tap stores the adapter position.
     */
    private int selectedStarIndex = -1;
    private int selectedMoneyIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        // initData casts the presenter to BalancePresenter, so anything returned here must be one.
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R2.layout.activity_balance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("");
        // initViews must run first because it creates the lists and finds the RecyclerViews that
        // both init*List calls use, and bindListeners needs both adapters to exist.
        initViews();
        initStarList();
        initMoneyList();
        bindListeners();
        // The loading state lasts until the presenter calls showBalance or onError, and both of
        // these hide it.
        showLoading();
        ((BalancePresenter) getPresenter()).loadBalance();
    }

    private void initViews() {
        starList = new ArrayList<>();
        moneyList = new ArrayList<>();


        titleView = (TextView) findView(R2.id.balanceTitle);
        myColorTitleView = (TextView) findView(R2.id.balanceMyColorTitle);
        starRecyclerView = (RecyclerView) findView(R2.id.recyclerViewStar);
        moneyRecyclerView = (RecyclerView) findView(R2.id.recyclerViewMoney);
    }

    /**
     * 初始化星星列表
     */
    public void initStarList() {
        starAdapter = new ThemeAdapter(R2.layout.item_balance_star, starList);

        starRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        starRecyclerView.setAdapter(starAdapter);

        // Only views registered here are reported to the child-click listener set in
        // bindListeners.
        starAdapter.addChildClickViewIds(R2.id.tv_cash);
    }


    private void initMoneyList() {
        moneyAdapter = new ColorAdapter(R2.layout.item_balance_money, moneyList);

        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moneyRecyclerView.setAdapter(moneyAdapter);

    }

    private void bindListeners() {
        // A tap on the row only marks it selected; the cash button inside it is handled by the
        // child-click listener below.
        starAdapter.setOnItemClickListener((adapter, view, position) -> onStarClicked(adapter, view, position));
        starAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R2.id.tv_cash) {

                    // The target depends on the item's name text. 彩虹 opens the native recharge
                    // screen, and 云朵 and 星星 open the item's action URL in a WebView. Any other
                    // name does nothing. For 星星 the page title is the name followed by the button
                    // text.
                    switch (starList.get(position).getName()) {
                        case "彩虹":
                            //友盟统计
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djch_djcz");
                            startActivity(new Intent(getContext(), ChargeNewActivity.class));//-----------------------------跳转到充值页
                            break;
                        case "云朵":
                            //友盟统计
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djxx_djlq");
                            WebViewActivity.start(getContext(), starList.get(position).getAction(), "福利奖励");
                            break;
                        case "星星":
                            //友盟统计
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djxx_djdh");
                            WebViewActivity.start(getContext(), starList.get(position).getAction(), starList.get(position).getName() + starList.get(position).getBtnTxt());
                            break;


                    }


                }
            }
        });

        moneyAdapter.setOnItemClickListener((adapter, view, position) -> onMoneyClicked(adapter, view, position));
    }

    private void onStarClicked(BaseQuickAdapter adapter, View view, int position) {
        selectedStarIndex = position;
        starAdapter.setSelectedPosition(position);
    }

    /**
     * Selecting an income row both highlights it and immediately opens its detail page, titled
     * with the row's name followed by 明细.
     */
    private void onMoneyClicked(BaseQuickAdapter adapter, View view, int position) {
        selectedMoneyIndex = position;
        moneyAdapter.setSelectedPosition(position);

        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        WebViewActivity.start(getContext(), moneyList.get(position).getAction(), moneyList.get(position).getName() + "明细");

    }

    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }

    @Override
    public void showBalance(BalanceBean bean) {
        hideLoading();
        if (bean != null) {
            try {
                // Clearing before addAll keeps a repeated load from appending duplicates; the size
                // checks only skip clearing a list that is already empty.
                if (starList.size() > 0) starList.clear();
                if (moneyList.size() > 0) moneyList.clear();

                // A null title hides its view rather than leaving old or empty text, and the color
                // title below follows the same rule.
                if (bean.getTitle() != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(bean.getTitle());
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (bean.getMyColorTitle() != null) {
                    myColorTitleView.setVisibility(View.VISIBLE);
                    myColorTitleView.setText(bean.getMyColorTitle());
                } else {
                    myColorTitleView.setVisibility(View.GONE);
                }

                // A null list from the bean leaves that list empty, and both adapters are still
                // refreshed.
                if (bean.getMyBalance() != null) starList.addAll(bean.getMyBalance());//数据列表
                if (bean.getMyIncome() != null) moneyList.addAll(bean.getMyIncome());

                // setNewInstance receives the same list objects the adapters were built with;
                // notifyDataSetChanged then redraws every row.
                starAdapter.setNewInstance(starList);
                starAdapter.notifyDataSetChanged();

                moneyAdapter.setNewInstance(moneyList);
                moneyAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        // Concatenating with "" shows the text null instead of throwing when msg is null.
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context for the adapters, intents and toasts.
        return this;
    }

}
