/*
 * Shows the wallet's recharge options in a two-column grid and runs a WeChat Pay top-up for the
 * option the user taps. loadData sets everything up and asks PayPresenter for wallet info.
 * onWalletInfoLoaded refills the settings list that the adapter draws from and broadcasts the
 * balances as a WalletEvent. A tap calls requestPay, and onWxPayLoaded turns the server's prepay
 * data into a PayReq for the WeChat SDK. The WxEvent posted back on the event bus opens a tip
 * dialog whose confirm button queries the order by the saved outTradeNo.
 */
package com.fentavo.commonlibrary.charge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.pay.PayAdapter;
import com.fentavo.commonlibrary.charge.pay.PayPresenter;
import com.fentavo.commonlibrary.charge.pay.PayView;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFragment extends LazyBaseFragment implements PayView {
    /**
     * One list instance is shared with payAdapter: it is passed to the adapter's constructor and
     * later refilled in place. Positions from the click callbacks therefore index straight into
     * it.
     */
    private List<WalletInfoBean.SettingsBean> settings = new ArrayList<>();

    private RecyclerView recyclerView;

    private PayAdapter payAdapter;
    /**
     * Created in loadData. The item click listener and onWxPayLoaded both dereference it, so they
     * depend on loadData having run first.
     */
    private IWXAPI wxApi;

    /**
     * Order number of the most recent WeChat prepay response, read when the user confirms the
     * pay-result tip. It stays null until a prepay bean arrives.
     */
    private String outTradeNo;
    private ChargeSuccessDialog loadingDialog = null;

    @Override
    protected BasePresenter buildPresenter() {
        return createPayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alipay;
    }

    protected PayPresenter createPayPresenter() {
        return new PayPresenter();
    }

    public static PayFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Subscribes to WxEvent delivery here and unsubscribes in onDestroy, so the subscription
        // spans the fragment's lifetime and not the view's.
        EventBus.getDefault().register(this);
        // The SDK handle has to exist before initAdapter, because the item click listener calls
        // isWXAppInstalled on it.
        wxApi = WXAPIFactory.createWXAPI(requireContext(), AppConstants.wxAppId);
        findViews();
        initAdapter();
        showLoading();
        ((PayPresenter) getPresenter()).loadWalletInfo();
    }

    private void initAdapter() {
        payAdapter = new PayAdapter(R.layout.item_pay, settings);
        final GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The install check runs before selection. A device without WeChat gets a toast
                // asking to install it, and the highlighted item stays unchanged.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                payAdapter.setSelectedPosition(position);
                // The amount is sent as text with "WxPay" as the channel; for example, a money
                // value of 30 becomes "30". The presenter answers through onWxPayLoaded or
                // onError.
                if (settings != null && settings.size() > 0) {
                    ((PayPresenter) getPresenter()).requestPay("" + settings.get(position).getMoney(), "WxPay");
                }
            }
        });

        // Only the ivTip icon is registered as a clickable child. The child listener below
        // therefore fires just for that icon, logs an analytics event and opens the wallet help
        // page.
        payAdapter.addChildClickViewIds(R.id.ivTip);
        payAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.ivTip) {
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_wenhaoicon");
                    WebViewActivity.start(getContext(), H5RouterUtil.getWalletHelpUrl(), "充值有礼");
                }
            }
        });
    }

    private void findViews() {
        recyclerView = mRootView.findViewById(R.id.recyclerView);
    }

    @Override
    public void onPaySuccess(PayBean result) {
        hideLoading();
    }

    @Override
    public void onWxPayLoaded(WxPayBean payBean) {
        hideLoading();
        // A null bean only hides the loading indicator. A bean without WeChat content still
        // updates outTradeNo but starts no payment.
        if (payBean != null) {
            outTradeNo = payBean.getOut_trade_no();
            if (payBean.getWxContent() != null) {
                PayReq request = new PayReq();
                request.appId = payBean.getWxContent().getAppid();
                request.partnerId = payBean.getWxContent().getPartnerid();
                request.prepayId = payBean.getWxContent().getPrepayid();
                request.nonceStr = payBean.getWxContent().getNoncestr();
                request.timeStamp = payBean.getWxContent().getTimestamp();
                request.packageValue = payBean.getWxContent().getPackageX();
                request.sign = payBean.getWxContent().getSign();
                // The payment outcome comes back asynchronously as a WxEvent on the event bus,
                // handled in onWxPayResult.
                wxApi.sendReq(request);
                // -1 clears the highlight once the request has been handed to WeChat, leaving the
                // grid with nothing selected.
                payAdapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void onWalletInfoLoaded(WalletInfoBean walletInfoBean) {
        hideLoading();
        if (walletInfoBean != null) {
            if (walletInfoBean.getWallet() != null) {
                // Publishes cash, gift and balance for other subscribers; this fragment keeps none
                // of them.
                EventBus.getDefault().post(new WalletEvent(walletInfoBean.getWallet().getCash(), walletInfoBean.getWallet().getGift(), walletInfoBean.getWallet().getBalance()));
            }
            // A missing or empty settings list leaves the options already shown in place instead
            // of clearing the grid.
            if (walletInfoBean.getSettings() != null && walletInfoBean.getSettings().size() > 0) {
                settings.clear();
                settings.addAll(walletInfoBean.getSettings());
                payAdapter.setNewInstance(settings);
                payAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading2() {
        ((PayPresenter) getPresenter()).loadWalletInfo();
        hideLoading();
        loadingDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        loadingDialog.show();
        // The dialog's go button dismisses it, posts JumpMainBean(0) and finishes the host
        // activity.
        loadingDialog.getTVGo().setOnClickListener(this::onLoadingGoClick);
    }

    private void onLoadingGoClick(View view) {
        loadingDialog.dismiss();
        EventBus.getDefault().post(new JumpMainBean(0));
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtil.s(getContext(), error + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it builds a dialog. The destroyed check keeps the dialog off
     * a host activity that is already gone. The shown code never reads the event's contents, so
     * the tip only says the charge is being processed, and confirming triggers an order query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent wxEvent) {
        //微信支付结果返回
        if (!((Activity) requireContext()).isDestroyed()) {
            TipDialog dialog = new TipDialog(requireContext());
            dialog.show();
            dialog.setMessage("您已经充值,请稍后查看结果");
            dialog.getConfirmButton().setOnClickListener(view -> onTipGoClick(dialog, view));
        }
    }

    /**
     * The query is skipped when no prepay response has arrived, because outTradeNo is still null
     * then.
     */
    private void onTipGoClick(TipDialog dialog, View view) {
        dialog.dismiss();
        //直接去这个订单结果查询
        if (!TextUtils.isEmpty(outTradeNo))
            ((PayPresenter) getPresenter()).queryOrder(outTradeNo);
    }
}
