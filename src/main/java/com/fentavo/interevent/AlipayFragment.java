/*
 * The Alipay page of the wallet screen (ChargeActivity): the same amount grid as the WeChat page
 * (PayFragment). A tap creates an Alipay order, hands its signed content to the Alipay SDK off
 * the main thread and, when the SDK reports "9000", asks the server to check the order; only the
 * server's answer counts as paid (success dialog, wallet reload). Any other SDK status is unpaid.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.AlipayResult;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.pay.PayAdapter;
import com.fentavo.commonlibrary.charge.pay.PayPresenter;
import com.fentavo.commonlibrary.charge.pay.PayView;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.charge.ChargeNewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills a two-column grid from the wallet info the presenter loads, and posts the wallet figures
 * on the EventBus. A tap checks that Alipay is installed, marks the cell and asks the presenter
 * for an order. onPaySuccess keeps the order number and runs payV2 on an io thread, with the
 * result map coming back on the main thread. onAlipayResult clears the selection and asks the
 * presenter to query the kept order only for status "9000". The subscription is kept in payment so
 * onDestroy can dispose it.
 */
public class AlipayFragment extends LazyBaseFragment implements PayView {
    /**
     * Backing list shared with payAdapter. onWalletInfoLoaded refills it in place, and
     * onAmountClick reads the tapped amount from it by position, so both must stay in the same
     * order.
     */
    private final List<WalletInfoBean.SettingsBean> settings = new ArrayList<>();
    private PayAdapter payAdapter;
    /**
     * Order number of the last created order. onAlipayResult needs it to query the order, and each
     * new order overwrites it.
     */
    private String outTradeNo;
    /**
     * The running payV2 call; once onDestroy disposes it, a late SDK result is no longer delivered
     * to onAlipayResult.
     */
    private Disposable payment;

    public static AlipayFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        AlipayFragment fragment = new AlipayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter buildPresenter() {
        return new PayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alipay;
    }

    /**
     * The grid and adapter are built before the first wallet load, so onWalletInfoLoaded always
     * has an adapter to refresh; the loading stays up until a callback hides it.
     */
    @Override
    public void loadData() {
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        payAdapter = new PayAdapter(R.layout.item_pay, settings);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener((adapter, view, position) -> onAmountClick(position));
        showLoading();
        presenter().loadWalletInfo();
    }

    private void onAmountClick(int position) {
        if (!ChargeNewActivity.isAlipayInstalled(requireContext())) {
            ToastUtil.s(getContext(), "请先安装支付宝");
            return;
        }
        // The cell is marked before the order is requested; onAlipayResult clears it with -1
        // whatever the SDK status.
        payAdapter.setSelectedPosition(position);
        showLoading();
        // The amount is sent as text by string concatenation, e.g. an int money of 30 goes out as
        // "30", with "AliPay" as the channel.
        presenter().requestPay("" + settings.get(position).getMoney(), "AliPay");
    }

    private PayPresenter presenter() {
        return (PayPresenter) getPresenter();
    }

    @Override
    public void onWalletInfoLoaded(WalletInfoBean info) {
        hideLoading();
        if (info == null) {
            return;
        }
        // A WalletEvent of cash, gift and balance is posted only when the wallet part is present;
        // the amount list is handled either way.
        if (info.getWallet() != null) {
            EventBus.getDefault().post(new WalletEvent(info.getWallet().getCash(), info.getWallet().getGift(),
                    info.getWallet().getBalance()));
        }
        // An empty or missing list keeps the grid as it was rather than clearing it.
        if (info.getSettings() != null && info.getSettings().size() > 0) {
            settings.clear();
            settings.addAll(info.getSettings());
            payAdapter.setNewInstance(settings);
            payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPaySuccess(PayBean bean) {
        hideLoading();
        // Without signed content there is nothing to hand the SDK, so the flow ends quietly after
        // the loading is hidden.
        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
            return;
        }
        outTradeNo = bean.getOut_trade_no();
        // The activity is taken here on the main thread, so the io-thread callable never calls
        // requireActivity itself.
        Activity activity = requireActivity();
        // payV2 blocks until the Alipay flow ends, which is why it runs on Schedulers.io; a thrown
        // error gives the same failure toast as a failed status.
        payment = Observable.fromCallable(() -> new PayTask(activity).payV2(bean.getContent(), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlipayResult, e -> ToastUtil.s(getContext(), "糟糕，充值出现了问题"));
    }

    private void onAlipayResult(Map<String, String> raw) {
        AlipayResult result = new AlipayResult(raw);
        result.parse();
        payAdapter.setSelectedPosition(-1);
        // Only "9000" together with a kept order number leads on to the server check. Any other
        // status gives the failure toast and no server check.
        if (TextUtils.equals(result.getResultStatus(), "9000") && !TextUtils.isEmpty(outTradeNo)) {
            showLoading();
            presenter().queryOrder(outTradeNo);
        } else {
            ToastUtil.s(getContext(), "糟糕，充值出现了问题");
        }
    }

    @Override
    public void onWxPayLoaded(WxPayBean bean) {
        hideLoading();
    }

    /**
     * Shows the charge-success dialog and reloads the wallet info, which refreshes the grid and
     * posts the new wallet figures again.
     */
    @Override
    public void showLoading2() {
        hideLoading();
        presenter().loadWalletInfo();
        ChargeSuccessDialog dialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        dialog.show();
        dialog.getTVGo().setOnClickListener(v -> onSuccessGoClick(dialog, v));
    }

    /**
     * Closes the dialog, posts JumpMainBean(0) on the EventBus and finishes the hosting activity.
     */
    private void onSuccessGoClick(ChargeSuccessDialog dialog, View view) {
        dialog.dismiss();
        EventBus.getDefault().post(new JumpMainBean(0));
        requireActivity().finish();
    }

    @Override
    public void onError(String msg, int code) {
        // Any failed request ends here and hides the loading. msg + "" makes a null message show
        // as the text "null" instead of throwing.
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public void onDestroy() {
        if (payment != null) {
            payment.dispose();
        }
        super.onDestroy();
    }
}
