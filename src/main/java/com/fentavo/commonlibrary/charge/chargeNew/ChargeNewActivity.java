/*
 * Runs the wallet recharge screen: it shows balances, a grid of recharge amounts and a list of
 * payment channels, then starts an Alipay or WeChat payment for the chosen pair. initData asks the
 * ChargePresenter for wallet info and pay channels, and the presenter answers through the
 * ChargeView callbacks showWalletInfo, showPayChannels, showAlipayResult, showWxPayResult,
 * showPayDialog and onError. The pay button reads selection fields set by the two list click
 * listeners, and the order callbacks store outTradeNo so the post-payment dialogs can ask the
 * presenter for that order's result. Alipay's result returns through an Rx Observer and WeChat's
 * through an EventBus WxEvent; both success paths reload the wallet and show a balance dialog, and
 * each stage sends an analytics event through UmengEventUtil.
 */
package com.fentavo.commonlibrary.charge.chargeNew;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.AlipayResult;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ChargeItemAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.WalletSettingsAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.bean.ChargeItem;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ChargeUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type argument binds AbsBaseActivity to ChargePresenter, whose instance getPresenter()
 * returns for every request below.
 */
public class ChargeNewActivity extends AbsBaseActivity<ChargePresenter> implements ChargeView {

    /**
     * currentMoneyText shows cash, currentBalanceText the balance and currentGiftText the gift
     * value; showWalletInfo and onWalletEvent both write these three.
     */
    private TextView exchangeText, warmPromptText, currentMoneyText, privacyText, helpText, currentBalanceText,
            currentGiftText, chargeDescText;
    private TextView chargeTipsText, payText;
    private LinearLayout payLayout;
    private RecyclerView titleRecycler, moneyRecycler;
    /**
     * Payment channel rows built by showPayChannels; this same list object is handed to
     * titleAdapter, so it is filled in place rather than replaced.
     */
    private List<ChargeItem> titleItems;
    /**
     * Backing list for the amount grid, shared with moneyAdapter; showWalletInfo refills it in
     * place.
     */
    private List<WalletInfoBean.SettingsBean> moneyItems;
    private WalletSettingsAdapter moneyAdapter;
    private ChargeItemAdapter titleAdapter;
    /**
     * Position in the amount grid, -1 until the user taps an amount or showWalletInfo defaults it
     * to 0; selectedMoney holds that item's money string, which is what the order requests send.
     */
    private int selectedMoneyIndex = -1;
    private String selectedMoney;
    /**
     * selectedPayIndex stays -1 until a channel is tapped or showPayChannels presets it;
     * selectedPayType holds the ChargeItem type (1 Alipay, 2 WeChat, 3 QQ wallet) that the pay
     * button switches on.
     */
    private int selectedPayIndex = -1, selectedPayType;
    /**
     * Target handed to WebViewActivity by the exchange label; it stays null until showWalletInfo
     * runs.
     */
    private String exchangeAction;
    /**
     * Set only in showPayDialog and kept so the dialog's own button listener can dismiss it.
     */
    private ChargeSuccessDialog loadingDialog = null;
    private IWXAPI wxApi;
    /**
     * Order number from the latest Alipay or WeChat order response; the post-payment dialog
     * buttons query it only when it is non-empty.
     */
    private String outTradeNo;
    /**
     * Wall-clock marks that onPause uses to measure how long the screen stayed in front.
     */
    private long resumeTimeMillis = 0, pauseTimeMillis = 0;

    @Override
    protected ChargePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_charge_new;
    }

    @Override
    protected void initData(Bundle intent) {
        setTitle("我的钱包");
        initViews();
        initMoneyList();
        initTitleList();
        bindClickListeners();
        initPrivacySpan();
        initHelpSpan();
        showLoading();
        getPresenter().loadWalletInfo();
        getPresenter().loadPayChannels();
    }

    /**
     * Creates the empty backing lists that initMoneyList and initTitleList give to their adapters,
     * looks up every view, and builds the IWXAPI with AppConstants.wxAppId that the pay button and
     * showWxPayResult both use.
     */
    private void initViews() {
        titleItems = new ArrayList<>();
        moneyItems = new ArrayList<>();
        titleRecycler = findView(R.id.recyclerChangeNewView);
        moneyRecycler = findView(R.id.recyclerViewMoney);
        exchangeText = findView(R.id.exchangeText);
        warmPromptText = findView(R.id.warmPromptTitle);
        currentMoneyText = findView(R.id.currentMoneyText);
        privacyText = findView(R.id.tvPravary);
        helpText = findView(R.id.tvHelp);
        currentBalanceText = findView(R.id.currentStarText);
        currentGiftText = findView(R.id.currentStarContent);
        chargeDescText = findView(R.id.chargeNewDesc);
        payLayout = findView(R.id.llPay);
        payText = findView(R.id.tvPay);
        chargeTipsText = findView(R.id.tv_charge_tips);
        // ChargeUtils.fetchFirstIsFirstCharge is given the tips label to fill.
        ChargeUtils.fetchFirstIsFirstCharge(chargeTipsText);
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.wxAppId);
    }

    public void initMoneyList() {
        moneyAdapter = new WalletSettingsAdapter(R.layout.item_change_new_money, moneyItems);
        // Three-column grid with nested scrolling off, so it scrolls together with its parent
        // layout.
        moneyRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        moneyRecycler.setNestedScrollingEnabled(false);
        moneyRecycler.setAdapter(moneyAdapter);
        // A tap records both the index and that item's money string, e.g. tapping position 4 whose
        // money is "100" gives selectedMoneyIndex 4 and selectedMoney "100", then moves the
        // adapter highlight to that cell.
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedMoneyIndex = position;
            selectedMoney = moneyItems.get(position).getMoney();
            moneyAdapter.setSelectedPosition(this.selectedMoneyIndex);
        });
    }

    private void initTitleList() {
        titleAdapter = new ChargeItemAdapter(R.layout.item_change_new_title, titleItems);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        titleRecycler.setNestedScrollingEnabled(false);
        titleRecycler.setAdapter(titleAdapter);
        // A tap stores the position for the validity check and the row's type for the switch in
        // the pay button, then moves the highlight.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPayIndex = position;
            selectedPayType = titleItems.get(position).getType();
            titleAdapter.setSelectedPosition(selectedPayIndex);
        });
    }

    private void bindClickListeners() {
        // Before showWalletInfo has stored exchangeAction, this opens the web page with a null
        // target.
        exchangeText.setOnClickListener(view -> WebViewActivity.start(getContext(), exchangeAction, "星星兑换"));
        payLayout.setOnClickListener(view -> {
            // Both checks rely on -1 meaning no choice; showWalletInfo and showPayChannels can
            // preset the indexes, so these toasts appear only when that has not happened.
            if (selectedMoneyIndex == -1) {
                ToastUtil.s(getContext(), "请选择充值金额~");
                return;
            }
            if (selectedPayIndex == -1) {
                ToastUtil.s(getContext(), "请选择支付方式~");
                return;
            }
            // Dispatches on the channel type, not on the list position; a type not listed falls
            // through with no action.
            switch (selectedPayType) {
                case 1:
                    // Alipay needs its app installed; the loading indicator stays up until the
                    // presenter calls showAlipayResult or onError.
                    if (isAlipayInstalled(getContext())) {
                        showLoading();
                        getPresenter().requestAlipayOrder("" + selectedMoney, "AliPay");
                    } else {
                        ToastUtil.s(getContext(), "请先安装支付宝");
                    }
                    break;
                case 2:
                    // The WeChat path checks for the app through the IWXAPI before ordering;
                    // showWxPayResult or onError ends the loading state.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.s(getContext(), "请先安装微信");
                        return;
                    }

                    showLoading();
                    getPresenter().requestWxPayOrder("" + selectedMoney, "WxPay");
                    break;
                // Types 3 to 5 only show a not-yet-available toast; QQ wallet rows added by
                // showPayChannels land here.
                case 3:
                case 4:
                case 5:
                    ToastUtil.s(getContext(), "该功能暂未开放");
                    break;
            }
        });
    }

    /**
     * Factory used by createPresenter; a subclass can override it to supply another
     * ChargePresenter.
     */
    protected ChargePresenter newPresenter() {
        return new ChargePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTimeMillis = System.currentTimeMillis();
        // Seconds on screen since the last onResume, truncated by integer division: resume at
        // 10,000 ms and pause at 75,500 ms give 65,500 / 1000 = 65, which
        // UmengEventUtil.sectionTime turns into the "time" value of a "chongzhi_time" event.
        long pauseTimeInterval = (pauseTimeMillis - resumeTimeMillis) / 1000;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("time", "" + UmengEventUtil.sectionTime(pauseTimeInterval));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showAlipayResult(PayBean pBean) {
        try {
            // Hidden first so the indicator clears even when the bean is null or the steps below
            // throw.
            hideLoading();
            String enterTag = "";
            // Any gender other than GenderEnum.MALE's string, including null, is tagged "女".
            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                enterTag = "男";
            } else {
                enterTag = "女";
            }
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("yhxb", enterTag);//用户性别
            param.put("yhid", UserPrefs.getYxAccount());//用户ID
            // Type "A" marks the Alipay path; the WeChat path sends "B" under the same key.
            param.put("ydtype", "A");//支付类型
            // moneyCodeOf turns the amount into a one-letter code, e.g. "50" becomes "d".
            param.put("ydr", moneyCodeOf(selectedMoney));//支付金额
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", param);

            if (pBean != null) {
                String orderInfo = pBean.getContent();
                outTradeNo = pBean.getOut_trade_no();
                if (!TextUtils.isEmpty(orderInfo)) {
                    // payV2 waits for the Alipay flow to finish, so it runs inside an Observable
                    // that emits the result map once and completes;
                    // observeOn(AndroidSchedulers.mainThread()) brings onNext back to the UI
                    // thread for the dialogs and toasts.
                    Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
                                Map<String, String> result = new PayTask(ChargeNewActivity.this).payV2(orderInfo, true);
                                e.onNext(result);
                                e.onComplete();
                            }
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Map<String, String>>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Map<String, String> result) {
                                    try {
                                        AlipayResult aliPayResult = new AlipayResult(result);
                                        aliPayResult.parse();

                                        String enterTag = "";
                                        // Only resultStatus "9000" takes the success branch; every
                                        // other status goes to the failure toast and a "ydsb"
                                        // event.
                                        if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
                                            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                enterTag = "男";
                                            } else {
                                                enterTag = "女";
                                            }

                                            HashMap<String, String> param = new HashMap<String, String>();
                                            param.put("yhxb", enterTag);//用户性别
                                            param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
                                            param.put("ydtype", "A");//支付类型
                                            param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
                                            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", param);

                                            //成功
                                            getPresenter().loadWalletInfo();

                                            // Skips the balance dialog when the activity is
                                            // already destroyed, since the Observer can fire after
                                            // the user has left the screen and a dialog needs a
                                            // live window.
                                            if (!((Activity) getContext()).isDestroyed()) {
                                                // 充值成功后，请求余额
                                                new ApiRequest<BalanceNewBean>().request(2, new ApiCallbacks.ResultCallback2<BaseResult<BalanceNewBean>>() {

                                                    /**
                                                     * 成功回调
                                                     */
                                                    @Override
                                                    public void successCallback(BaseResult<BalanceNewBean> result) {
                                                        if (result.data != null) {
                                                            // BalanceDialog2.instance is a static slot; an
                                                            // older dialog is dismissed and cleared so only the
                                                            // new one stays on screen.
                                                            if (BalanceDialog2.instance != null) {
                                                                if (BalanceDialog2.instance.isShowing()) {
                                                                    BalanceDialog2.instance.dismiss();
                                                                }
                                                                BalanceDialog2.instance = null;
                                                            }
                                                            BalanceNewBean balance = result.data;
                                                            BalanceDialog2 dialog = BalanceDialog2.create(getContext(), balance, 3);
                                                            dialog.show();
                                                            // Confirm toasts and dismisses while the dialog is
                                                            // showing, then queries the order whether or not it
                                                            // was showing.
                                                            dialog.getConfirmButton().setOnClickListener(view -> {
                                                                if (dialog != null && dialog.isShowing()) {
                                                                    ToastUtil.s(mContext, "领取成功~");
                                                                    dialog.dismiss();
                                                                }
                                                                if (!TextUtils.isEmpty(outTradeNo)) {
                                                                    getPresenter().queryOrderResult(outTradeNo);
                                                                }
                                                            });
                                                        } else {
                                                            // Without balance data the user still gets a note
                                                            // that the charge went through, and the order query
                                                            // still fires on confirm.
                                                            final TipDialog tipDialog = new TipDialog(getContext());
                                                            tipDialog.show();
                                                            tipDialog.setMessage("您已经充值,请稍后查看结果");
                                                            tipDialog.getConfirmButton().setOnClickListener(view -> {
                                                                tipDialog.dismiss();
                                                                if (!TextUtils.isEmpty(outTradeNo)) {
                                                                    getPresenter().queryOrderResult(outTradeNo);
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void failureCallback(String resultStr, int resultCode) {
                                                        // Shows the server text as is; the "" + prefix turns
                                                        // a null message into the text "null".
                                                        Toast.makeText(getContext(), "" + resultStr, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                        } else {
                                            ToastUtil.s(getContext(), "糟糕，充值出现了问题");

                                            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                enterTag = "男";
                                            } else {
                                                enterTag = "女";
                                            }
                                            HashMap<String, String> param = new HashMap<String, String>();
                                            param.put("yhxb", enterTag);//用户性别
                                            param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
                                            param.put("ydtype", "A");//支付类型
                                            param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
                                            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", param);
                                        }
                                    } catch (Exception e) {
                                        // Exceptions while handling the result are printed and
                                        // swallowed here, so they never reach this Observer's
                                        // onError.
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    String enterTag = "";

                                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                        enterTag = "男";
                                    } else {
                                        enterTag = "女";
                                    }

                                    HashMap<String, String> param = new HashMap<String, String>();
                                    param.put("yhxb", enterTag);//用户性别
                                    param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
                                    param.put("ydtype", "A");//支付类型
                                    param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", param);//用户充值运行失败

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showWxPayResult(WxPayBean pBean) {
        hideLoading();
        String enterTag = "";
        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
            enterTag = "男";
        } else {
            enterTag = "女";
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("yhxb", enterTag);//用户性别
        param.put("yhid", UserPrefs.getYxAccount());//用户ID
        param.put("ydtype", "B");//支付类型
        param.put("ydr", moneyCodeOf(selectedMoney));//支付金额
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", param);

        if (pBean != null) {
            outTradeNo = pBean.getOut_trade_no();
            if (pBean.getWxContent() != null) {
                PayReq req = new PayReq();
                req.appId = pBean.getWxContent().getAppid();
                req.partnerId = pBean.getWxContent().getPartnerid();
                req.prepayId = pBean.getWxContent().getPrepayid();
                req.nonceStr = pBean.getWxContent().getNoncestr();
                req.timeStamp = pBean.getWxContent().getTimestamp();
                req.packageValue = pBean.getWxContent().getPackageX();
                req.sign = pBean.getWxContent().getSign();
                wxApi.sendReq(req);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        String enterTag = "";
        if (1 == event.fromFlag) {
            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                enterTag = "男";
            } else {
                enterTag = "女";
            }
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("yhxb", enterTag);//用户性别
            param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
            param.put("ydtype", "B");//支付类型
            param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", param);
        } else {
            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                enterTag = "男";
            } else {
                enterTag = "女";
            }
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("yhxb", enterTag);//用户性别
            param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
            param.put("ydtype", "B");//支付类型
            param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", param);
            //成功
            getPresenter().loadWalletInfo();

            // Same guard as the Alipay path: no dialogs once the activity is destroyed.
            if (!((Activity) getContext()).isDestroyed()) {
                // 充值成功后，请求余额
                new ApiRequest<BalanceNewBean>().request(2, new ApiCallbacks.ResultCallback2<BaseResult<BalanceNewBean>>() {

                    /**
                     * 成功回调
                     */
                    @Override
                    public void successCallback(BaseResult<BalanceNewBean> result) {
                        if (result.data != null) {
                            // An older dialog in the static BalanceDialog2.instance slot is
                            // closed and cleared before the new one is shown.
                            if (BalanceDialog2.instance != null) {
                                if (BalanceDialog2.instance.isShowing()) {
                                    BalanceDialog2.instance.dismiss();
                                }
                                BalanceDialog2.instance = null;
                            }
                            BalanceNewBean balance = result.data;
                            BalanceDialog2 dialog = BalanceDialog2.create(getContext(), balance, 3);
                            dialog.show();
                            dialog.getConfirmButton().setOnClickListener(view -> {
                                if (dialog != null && dialog.isShowing()) {
                                    ToastUtil.s(mContext, "领取成功~");
                                    dialog.dismiss();
                                }
                                if (!TextUtils.isEmpty(outTradeNo)) {
                                    getPresenter().queryOrderResult(outTradeNo);
                                }
                            });
                        } else {
                            // Fallback when the balance response carries no data; confirm still
                            // triggers the order query.
                            final TipDialog tipDialog = new TipDialog(getContext());
                            tipDialog.show();
                            tipDialog.setMessage("您已经充值,请稍后查看结果");
                            tipDialog.getConfirmButton().setOnClickListener(view -> {
                                tipDialog.dismiss();
                                if (!TextUtils.isEmpty(outTradeNo)) {
                                    getPresenter().queryOrderResult(outTradeNo);
                                }
                            });
                        }
                    }

                    @Override
                    public void failureCallback(String resultStr, int resultCode) {
                        Toast.makeText(getContext(), "" + resultStr, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void showWalletInfo(WalletInfoBean wBean) {
        try {
            hideLoading();
            if (wBean != null) {
                exchangeAction = wBean.getExchange_action();
                if (wBean.getWallet() != null) {
                    currentMoneyText.setText("" + wBean.getWallet().getCash());
                    currentBalanceText.setText("" + wBean.getWallet().getBalance());
                    currentGiftText.setText("≈ " + wBean.getWallet().getGift() + "彩虹");
                    // A WalletEvent built from the same three values is passed to
                    // EventBus.getDefault().post; onWalletEvent in this class writes those same
                    // labels.
                    EventBus.getDefault().post(new WalletEvent(wBean.getWallet().getCash(), wBean.getWallet().getGift(), wBean.getWallet().getBalance()));
                }
                // With no amount chosen yet, the first setting becomes the default, e.g. settings
                // with money "6" and "30" give index 0 and selectedMoney "6"; an earlier choice
                // keeps its index across reloads while it is still within the list.
                if (wBean.getSettings() != null && wBean.getSettings().size() > 0) {
                    if (selectedMoneyIndex < 0 || selectedMoneyIndex >= wBean.getSettings().size()) {
                        selectedMoneyIndex = 0;
                    }
                    selectedMoney = wBean.getSettings().get(selectedMoneyIndex).getMoney();
                }

                // The grid is refilled only from a non-empty list; an empty list leaves the old
                // amounts in place.
                if (wBean.getSettings() != null && wBean.getSettings().size() > 0) {
                    moneyItems.clear();
                    moneyItems.addAll(wBean.getSettings());
                    moneyAdapter.setNewInstance(moneyItems);
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showPayChannels(List<String> channels) {
        if (channels.isEmpty()) {
            return;
        }
        if (channels.get(0).contentEquals("alipay")) {
            selectedPayType = 1;
            selectedPayIndex = 1;
        }
        if (channels.get(0).contentEquals("wx")) {
            selectedPayType = 2;
            selectedPayIndex = 2;
        }
        if (channels.get(0).contentEquals("qq")) {
            selectedPayType = 3;
            selectedPayIndex = 3;
        }
        // One row per recognised channel, in the order received; unknown strings add no row, and
        // rows are appended to titleItems without clearing it first.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).contentEquals("alipay")) {
                titleItems.add(new ChargeItem(1,
                        "支付宝",
                        R.drawable.alipay_icon));
            }
            if (channels.get(i).contentEquals("wx")) {
                titleItems.add(new ChargeItem(2,
                        "微信",
                        R.drawable.wechat_icon));
            }
            if (channels.get(i).contentEquals("qq")) {
                titleItems.add(new ChargeItem(3,
                        "QQ钱包",
                        R.drawable.qq_wallet_icon));
            }
        }
        titleAdapter.setNewInstance(titleItems);
        titleAdapter.notifyDataSetChanged();

        String enterTag = "";
        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
            enterTag = "男";
        } else {
            enterTag = "女";
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("yhxb", enterTag);//用户性别
        param.put("yhid", UserPrefs.getYxAccount() + "");//用户ID
        // ydtype is "A" only when the first channel is alipay; every other first channel, qq
        // included, reports "B".
        param.put("ydtype", channels.get(0).contentEquals("alipay") ? "A" : "B");//支付类型
        param.put("ydr", moneyCodeOf(selectedMoney) + "");//支付金额
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        currentMoneyText.setText("" + event.cash);
        currentBalanceText.setText("" + event.balance);
        currentGiftText.setText("≈ " + event.gift + "彩虹");
    }

    @Override
    public void showPayDialog() {
        getPresenter().loadWalletInfo();
        hideLoading();
        loadingDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        loadingDialog.show();
        loadingDialog.getTVGo().setOnClickListener(view -> {
            loadingDialog.dismiss();
            EventBus.getDefault().post(new JumpMainBean(0));
            finish();
        });
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Colours and links the agreement phrase inside one sentence: the phrase starts at index 13 of
     * the 21-character string, so both spans cover 13 to 21. Because the phrase is part of the
     * literal, indexOf cannot return -1 here; changing one copy of the phrase without the others
     * would break that.
     */
    public void initPrivacySpan() {
        String privacyStr = "充值即代表你已成年，并同意《用户充值协议》";
        int linkStartColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spanStr = new SpannableString(privacyStr);
        int pravaryStartIndex = privacyStr.indexOf("《用户充值协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(linkStartColor);
        spanStr.setSpan(span, pravaryStartIndex, pravaryStartIndex + "《用户充值协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            // Overrides the default link look to keep the same blue with no underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivaryUrl(),
                        "用户充值协议");

            }
        };
        spanStr.setSpan(clickableSpan, pravaryStartIndex, pravaryStartIndex + "《用户充值协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spanStr);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it onClick
        // never runs.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same pattern for the help sentence: "联系客服" starts at index 11, after the space, and ends at
     * 15, and a tap calls MeiQiaUtil.start.
     */
    public void initHelpSpan() {
        String privacyStr = "充值遇到问题，请及时 联系客服";
        int linkStartColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spanStr = new SpannableString(privacyStr);
        int pravaryStartIndex = privacyStr.indexOf("联系客服");
        ForegroundColorSpan span = new ForegroundColorSpan(linkStartColor);
        spanStr.setSpan(span, pravaryStartIndex, pravaryStartIndex + "联系客服".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                MeiQiaUtil.start(getContext());
            }
        };
        spanStr.setSpan(clickableSpan, pravaryStartIndex, pravaryStartIndex + "联系客服".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpText.setText(spanStr);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks the PackageManager whether any activity resolves a VIEW intent for the alipays: scheme;
     * a null ComponentName means none, so the method returns false.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Maps the nine known amounts from "5" to "3000" onto "a" to "i" in ascending order, so "300"
     * gives "f". Unlisted amounts come back unchanged, e.g. "25" stays "25", and null or empty
     * gives "". Matching is on exact text, so "10.00" does not match "10".
     */
    public String moneyCodeOf(String moneyCode) {
        if (moneyCode == null || TextUtils.isEmpty(moneyCode)) {
            return "";
        }
        if (moneyCode.contentEquals("5")) {
            return "a";
        } else if (moneyCode.contentEquals("10")) {
            return "b";
        } else if (moneyCode.contentEquals("20")) {
            return "c";
        } else if (moneyCode.contentEquals("50")) {
            return "d";
        } else if (moneyCode.contentEquals("100")) {
            return "e";
        } else if (moneyCode.contentEquals("300")) {
            return "f";
        } else if (moneyCode.contentEquals("500")) {
            return "g";
        } else if (moneyCode.contentEquals("1000")) {
            return "h";
        } else if (moneyCode.contentEquals("3000")) {
            return "i";
        }
        return moneyCode;
    }

    /**
     * Public hook for callers that need fresh balances; the result arrives through showWalletInfo.
     */
    public void reloadData() {
        getPresenter().loadWalletInfo();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
