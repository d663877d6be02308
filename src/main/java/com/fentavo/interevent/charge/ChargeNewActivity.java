/*
 * Runs the wallet top-up screen: it lists the recharge amounts and payment methods, then pays
 * through Alipay or WeChat Pay and reports each step to Umeng analytics. initData builds the views
 * and adapters, then asks ChargePresenter for theme, wallet and payment-method data, which come
 * back through the ChargeView callbacks (showTheme, showWalletInfo, showPayWays, showPay,
 * showWxPay, showPaySuccess, onError). A tap on the pay row reads the two selection fields and
 * starts an order for the chosen channel. The returned order number is kept in outTradeNo so a
 * later checkOrder call can confirm it. An Alipay result is handled in an Rx observer, and a
 * WeChat result arrives as a WxEvent on the EventBus.
 */
package com.fentavo.interevent.charge;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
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
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.ChargeUtils;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.charge.AlipayResult;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.interevent.R;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.bean.PayTypeItem;
import com.fentavo.interevent.charge.adapter.ChargeOptionAdapter;
import com.fentavo.interevent.charge.adapter.SettingsAdapter;
import com.fentavo.interevent.view.ChargeView;
import com.fentavo.interevent.presenter.ChargePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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

public class ChargeNewActivity extends AbsBaseActivity<BasePresenter> implements ChargeView {

    private RecyclerView moneyRecyclerView;
    private RecyclerView changeRecyclerView;
    private LinearLayout payLayout;

    private SettingsAdapter moneyAdapter;
    /**
     * The same list instance is passed to moneyAdapter, so showWalletInfo refills it in place
     * rather than replacing it.
     */
    private List<WalletInfoBean.SettingsBean> moneyList;

    private ChargeOptionAdapter titleAdapter;
    /**
     * Shared with titleAdapter in the same way; showPayWays appends one PayTypeItem per supported
     * channel.
     */
    private List<PayTypeItem> titleList;


    private TextView exchangeText;
    private TextView warmPromptTitle;
    private TextView pravaryText;
    private TextView helpText;
    private TextView currentMoneyText;
    private TextView currentStarText;
    private TextView currentStarContent;
    private TextView chargeNewDesc;
    private TextView payText;
    private TextView chargeTipsText;

    /**
     * Stays -1 until an amount is tapped or showWalletInfo falls back to 0; the pay button refuses
     * to start an order while it is -1.
     */
    private int selectedMoneyIndex = -1;
    /**
     * Amount string as sent by the server. It is passed to createOrder/createWxOrder and mapped by
     * getMoneyCode for every analytics event.
     */
    private String selectedMoney;

    /**
     * Stays -1 until a channel is tapped or showPayWays sets a default; the pay button also checks
     * it before looking at payType.
     */
    private int selectedPayIndex = -1;
    /**
     * Channel code matching PayTypeItem types: 1 and 2 start Alipay and WeChat orders, and 3 to 5
     * only show a "not yet available" toast.
     */
    private int payType;
    /**
     * Order number from the latest Alipay or WeChat order response, reused by the dialog confirm
     * handlers to call checkOrder.
     */
    private String outTradeNo;

    /**
     * Exchange page address taken from the wallet info; it stays null until showWalletInfo has
     * run.
     */
    private String exchangeAction;

    private IWXAPI wxApi;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_charge_new;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Views and lists must exist before the adapters are built. The adapters must exist before the
     * presenter loads, because its callbacks write into them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle("我的钱包");

        initViews();

        setupMoneyList();

        setupTitleList();

        bindClickListeners();

        setAgreementText();
        setServiceText();
        // One loading indicator covers all three requests; hideLoading is called from
        // showWalletInfo and also from the pay and error callbacks.
        showLoading();
        ((ChargePresenter) getPresenter()).loadTheme();
        ((ChargePresenter) getPresenter()).loadWalletInfo();
        ((ChargePresenter) getPresenter()).loadPayWays();

    }

    /**
     * Creates the backing lists before setupMoneyList and setupTitleList hand them to their
     * adapters, then looks up every view this screen writes to.
     */
    private void initViews() {
        titleList = new ArrayList<>();
        moneyList = new ArrayList<>();


        changeRecyclerView = findView(R.id.recyclerChangeNewView);
        moneyRecyclerView = findView(R.id.recyclerViewMoney);
        exchangeText = findView(R.id.exchangeText);
        warmPromptTitle = findView(R.id.warmPromptTitle);
        currentMoneyText = findView(R.id.currentMoneyText);
        pravaryText = findView(R.id.tvPravary);
        helpText = findView(R.id.tvHelp);
        currentStarText = findView(R.id.currentStarText);
        currentStarContent = findView(R.id.currentStarContent);
        chargeNewDesc = findView(R.id.chargeNewDesc);
        payLayout = findView(R.id.llPay);
        payText = findView(R.id.tvPay);
        chargeTipsText = findView(R.id.tv_charge_tips);

        //是否首充
        ChargeUtils.fetchFirstIsFirstCharge(chargeTipsText);

        // The same IWXAPI instance is used later to check that WeChat is installed and to send the
        // PayReq.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.wxAppId);

    }

    /**
     * Shows the amounts in a three-column grid. The first wallet load fills the list, and a tap
     * only records the selection, because payment starts from the pay row.
     */
    public void setupMoneyList() {
        moneyAdapter = new SettingsAdapter(R.layout.item_change_new_money, moneyList);
        moneyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // With nested scrolling off, the grid scrolls together with its parent rather than on its
        // own.
        moneyRecyclerView.setNestedScrollingEnabled(false);
        moneyRecyclerView.setAdapter(moneyAdapter);

        // Keeps the index and the amount string together, so the pay button and getMoneyCode see
        // the same selection the adapter highlights.
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {

            selectedMoneyIndex = position;
            selectedMoney = moneyList.get(position).getMoney();
            moneyAdapter.setSelectedPosition(selectedMoneyIndex);
        });
    }

    /**
     * Lists the payment channels vertically. The rows are added by showPayWays, and a tap stores
     * both the row index and that item's type code.
     */
    private void setupTitleList() {
        titleAdapter = new ChargeOptionAdapter(R.layout.item_change_new_title, titleList);
        changeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        changeRecyclerView.setNestedScrollingEnabled(false);
        changeRecyclerView.setAdapter(titleAdapter);

        // payType comes from the tapped item, not from its position, so the channel order returned
        // by the server does not matter here.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {

            selectedPayIndex = position;
            payType = titleList.get(position).getType();
            titleAdapter.setSelectedPosition(selectedPayIndex);
        });

    }

    /**
     * Sets up the exchange link and the pay row, which is the only place a payment order is
     * started.
     */
    private void bindClickListeners() {
        exchangeText.setOnClickListener(v -> {
            WebViewActivity.start(getContext(), exchangeAction, "星星兑换");
        });
        // Checks the amount before the channel. For example, with no amount chosen the user sees
        // only the amount toast, even if no channel is chosen either.
        payLayout.setOnClickListener(view -> {
            // 如果选择了金额 进行支付， 没有选择提示， 支付宝支付，微信支付均没有安装， 不支持支付，
            if (selectedMoneyIndex ==  -1){
                ToastUtil.s(getContext(), "请选择充值金额~");
                return;
            }
            if (selectedPayIndex == -1){
                ToastUtil.s(getContext(), "请选择支付方式~");
                return;
            }
            // 执行支付
            switch (payType){
                // 支付宝支付
                case 1:
                    // Alipay is checked with isAlipayInstalled; the loading indicator is shown
                    // only once an order request is actually sent.
                    if (isAlipayInstalled(getContext())){
                        showLoading();
                        ((ChargePresenter) getPresenter()).createOrder("" + selectedMoney, "AliPay");
                    }else {
                        ToastUtil.s(getContext(), "请先安装支付宝");
                    }
                    break;
                case 2:
                    // Inside the lambda, return here has the same effect as break: no loading
                    // indicator and no order.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.s(getContext(), "请先安装微信");
                        return;
                    }
                    showLoading();
                    ((ChargePresenter) getPresenter()).createWxOrder("" + selectedMoney, "WxPay");
                    break;
                // Codes 3 to 5 reach no order call; case 3 is what a QQ wallet row produces.
                case 3:
                case 4:
                case 5:
                    ToastUtil.s(getContext(), "该功能暂未开放");
            }

        });
    }


    /**
     * create presenter
     *
     * @return presenter
     */
    protected ChargePresenter newPresenter() {
        return new ChargePresenter();
    }

    /**
     * Epoch milliseconds of the last onResume, used by onPause to measure how long the screen
     * stayed visible.
     */
    private long resumeTime = 0;
    private long pauseTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * The duration is in whole seconds, truncated. For example, a resume at 10000 ms and a pause
     * at 75500 ms give 65, which goes through UmengEventUtil.sectionTime into the chongzhi_time
     * event.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        long time = (pauseTime - resumeTime) / 1000;
        Map<String, String> maps = new HashMap<>();
        maps.put("time", "" + UmengEventUtil.sectionTime(time));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", maps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the Alipay order: it logs yhks with ydtype A, stores the order number, then runs the
     * blocking SDK call off the main thread and reads its result back on the main thread. A null
     * bean or empty content ends the method after the log. Any exception in this setup is only
     * printed.
     */
    @Override
    public void showPay(PayBean bean) {
        try {
            hideLoading();
            // Gender and account id are sent as the yhxb and yhid fields; any stored gender other
            // than MALE's name is reported as female.
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", gender);
            map.put("yhid", UserPrefs.getYxAccount());
            map.put("ydtype", "A");
            // getMoneyCode turns the amount into a short code; for example, "100" is sent as "e".
            map.put("ydr", getMoneyCode(selectedMoney));
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", map);
            if (bean != null) {
                String orderString = bean.getContent();
                // Stored before paying, so the later checkOrder call targets this order.
                outTradeNo = bean.getOut_trade_no();
                if (!TextUtils.isEmpty(orderString)) {
                    // startAliPay emits one result map and completes. Exceptions it throws reach
                    // onError below, but errors inside handleResult are caught there and never
                    // reach onError.
                    Observable.create(emitter -> startAliPay(orderString, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                            handleResult((Map<String, String>) o);
                        }

                        // Parses the Alipay result map and branches on its status. The success
                        // branch logs yhyd, reloads the wallet and, if the activity is still
                        // alive, fetches the balance to show a dialog. Every other status shows a
                        // failure toast and logs ydsb.
                        public void handleResult(Map<String, String> result) {
                            try {
                                AlipayResult alipayResult = new AlipayResult(result);
                                alipayResult.parse();
                                // Only the exact status string 9000 counts as success. Any other
                                // status, or a missing one, takes the failure branch.
                                if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                                    String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                    Map<String, String> map = new HashMap<>();
                                    map.put("yhxb", gender);
                                    map.put("yhid", "" + UserPrefs.getYxAccount());
                                    map.put("ydtype", "A");
                                    map.put("ydr", "" + getMoneyCode(selectedMoney));
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", map);
                                    ((ChargePresenter) getPresenter()).loadWalletInfo();
                                    // The result can arrive after the user has left, so no dialog
                                    // is opened on a destroyed activity. The wallet reload above
                                    // still runs.
                                    if (!((Activity) getContext()).isDestroyed()) {
                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djch_djcz_ljcz_zfcg");
                                        // The callback receives an untyped Object, which
                                        // onBalanceResult casts to BaseResult<BalanceNewBean>.
                                        // Either dialog's confirm button then triggers checkOrder
                                        // with the stored order number.
                                        new ApiRequest<>().request(2, new ApiCallbacks.ResultCallback2() {
                                            @Override
                                            public void successCallback(Object o) {
                                                onBalanceResult((BaseResult<BalanceNewBean>) o);
                                            }

                                            public void onBalanceResult(BaseResult<BalanceNewBean> response) {
                                                if (response.data != null) {
                                                    // BalanceDialog2 keeps a static instance. Any
                                                    // earlier one is dismissed and cleared first, so
                                                    // only the new dialog stays on screen.
                                                    if (BalanceDialog2.instance != null) {
                                                        if (BalanceDialog2.instance.isShowing()) {
                                                            BalanceDialog2.instance.dismiss();
                                                        }
                                                        BalanceDialog2.instance = null;
                                                    }
                                                    BalanceNewBean userBalanceBean = response.data;
                                                    BalanceDialog2 balanceDialog = BalanceDialog2.create(getContext(), userBalanceBean, 3);
                                                    balanceDialog.show();
                                                    balanceDialog.getConfirmButton().setOnClickListener(v -> onBalanceConfirm(balanceDialog, v));
                                                } else {
                                                    TipDialog tipDialog = new TipDialog(getContext());
                                                    tipDialog.show();
                                                    tipDialog.setMessage("您已经充值,请稍后查看结果");
                                                    tipDialog.getConfirmButton().setOnClickListener(v -> onTipConfirm(tipDialog, v));
                                                }
                                            }

                                            // The toast and dismiss happen only if the dialog is
                                            // still showing, while checkOrder runs whenever an
                                            // order number is stored.
                                            private void onBalanceConfirm(BalanceDialog2 balanceDialog, View view) {
                                                if (balanceDialog != null && balanceDialog.isShowing()) {
                                                    ToastUtil.s(mContext, "领取成功~");
                                                    balanceDialog.dismiss();
                                                }
                                                if (!TextUtils.isEmpty(outTradeNo)) {
                                                    ((ChargePresenter) getPresenter()).checkOrder(outTradeNo);
                                                }
                                            }

                                            private void onTipConfirm(TipDialog tipDialog, View view) {
                                                tipDialog.dismiss();
                                                if (!TextUtils.isEmpty(outTradeNo)) {
                                                    ((ChargePresenter) getPresenter()).checkOrder(outTradeNo);
                                                }
                                            }

                                            // Only the code string is shown; the int argument is
                                            // ignored.
                                            @Override
                                            public void failureCallback(String code, int msg) {
                                                Toast.makeText(ChargeNewActivity.this.getContext(), "" + code, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    // Any status other than 9000, including a user cancel, ends
                                    // here with the toast and a ydsb event.
                                    ToastUtil.s(getContext(), "糟糕，充值出现了问题");
                                    String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                    Map<String, String> map = new HashMap<>();
                                    map.put("yhxb", gender);
                                    map.put("yhid", "" + UserPrefs.getYxAccount());
                                    map.put("ydtype", "A");
                                    map.put("ydr", "" + getMoneyCode(selectedMoney));
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // Reached when startAliPay throws before emitting; it logs ydsb but shows
                        // no toast and does not hide anything.
                        @Override
                        public void onError(Throwable e) {

                            //支付结果未到-网络错误
                            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                            Map<String, String> map = new HashMap<>();
                            map.put("yhxb", gender);
                            map.put("yhid", "" + UserPrefs.getYxAccount());
                            map.put("ydtype", "A");
                            map.put("ydr", "" + getMoneyCode(selectedMoney));
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", map);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, which is why this runs on the scheduler
     * set by subscribeOn and not on the main thread.
     */
    private void startAliPay(String payInfo, ObservableEmitter emitter) throws Exception {
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(payInfo, true);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Handles the WeChat order in the same way as showPay, but with ydtype B. It copies the prepay
     * fields into a PayReq and hands it to the WeChat app, and the outcome later comes back as a
     * WxEvent handled by onWxPayResult.
     */
    @Override
    public void showWxPay(WxPayBean bean) {
        hideLoading();
        String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
        Map<String, String> map = new HashMap<>();
        map.put("yhxb", gender);
        map.put("yhid", UserPrefs.getYxAccount());
        map.put("ydtype", "B");
        map.put("ydr", getMoneyCode(selectedMoney));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", map);
        if (bean != null) {
            // Kept even when wxContent is null, so a later checkOrder still has an order number.
            outTradeNo = bean.getOut_trade_no();
            if (bean.getWxContent() != null) {
                // Each PayReq field is copied one-to-one from wxContent; packageValue comes from
                // getPackageX.
                PayReq request = new PayReq();
                request.appId = bean.getWxContent().getAppid();
                request.partnerId = bean.getWxContent().getPartnerid();
                request.prepayId = bean.getWxContent().getPrepayid();
                request.nonceStr = bean.getWxContent().getNoncestr();
                request.timeStamp = bean.getWxContent().getTimestamp();
                request.packageValue = bean.getWxContent().getPackageX();
                request.sign = bean.getWxContent().getSign()
                ;
                // Only sends the request. Success or failure is not known here and arrives through
                // onWxPayResult.
                wxApi.sendReq(request);
            }
        }
    }

    /**
     * 微信支付结果信息
     *
     * @param wxEvent 微信支付结果信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent wxEvent) {
        // fromFlag 1 only logs ydsb. Any other value takes the success path, which mirrors the
        // Alipay handleResult branch: log yhyd, reload the wallet, then show the balance or tip
        // dialog whose confirm triggers checkOrder.
        if (1 == wxEvent.fromFlag) {
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", gender);
            map.put("yhid", "" + UserPrefs.getYxAccount());
            map.put("ydtype", "B");
            map.put("ydr", "" + getMoneyCode(selectedMoney));
            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", map);
        } else {
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", gender);
            map.put("yhid", "" + UserPrefs.getYxAccount());
            map.put("ydtype", "B");
            map.put("ydr", "" + getMoneyCode(selectedMoney));
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", map);
            // Refreshes the cash and balance texts through the presenter before the balance dialog
            // is fetched.
            reloadData();
            if (!((Activity) getContext()).isDestroyed()) {
                UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djch_djcz_ljcz_zfcg");
                // Same request and dialog handling as the Alipay success branch. A change to one
                // branch usually needs the same change in the other.
                new ApiRequest<>().request(2, new ApiCallbacks.ResultCallback2() {
                    @Override
                    public void successCallback(Object o) {
                        onBalanceResult((BaseResult<BalanceNewBean>) o);
                    }

                    public void onBalanceResult(BaseResult<BalanceNewBean> response) {
                        if (response.data != null) {
                            if (BalanceDialog2.instance != null) {
                                if (BalanceDialog2.instance.isShowing()) {
                                    BalanceDialog2.instance.dismiss();
                                }
                                BalanceDialog2.instance = null;
                            }
                            BalanceNewBean userBalanceBean = response.data;
                            BalanceDialog2 balanceDialog = BalanceDialog2.create(getContext(), userBalanceBean, 3);
                            balanceDialog.show();
                            balanceDialog.getConfirmButton().setOnClickListener(v -> onBalanceConfirm(balanceDialog, v));
                        } else {
                            TipDialog tipDialog = new TipDialog(getContext());
                            tipDialog.show();
                            tipDialog.setMessage("您已经充值,请稍后查看结果");
                            tipDialog.getConfirmButton().setOnClickListener(v -> onTipConfirm(tipDialog, v));
                        }
                    }

                    private void onBalanceConfirm(BalanceDialog2 balanceDialog, View view) {
                        if (balanceDialog != null && balanceDialog.isShowing()) {
                            ToastUtil.s(mContext, "领取成功~");
                            balanceDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(outTradeNo)) {
                            ((ChargePresenter) getPresenter()).checkOrder(outTradeNo);
                        }
                    }

                    private void onTipConfirm(TipDialog tipDialog, View view) {
                        tipDialog.dismiss();
                        if (!TextUtils.isEmpty(outTradeNo)) {
                            ((ChargePresenter) getPresenter()).checkOrder(outTradeNo);
                        }
                    }

                    @Override
                    public void failureCallback(String code, int msg) {
                        Toast.makeText(ChargeNewActivity.this.getContext(), "" + code, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            //微信支付成功
        }
    }

    /**
     * Fills the wallet header and the amount grid. The whole body is wrapped in a try whose catch
     * ignores everything, so a failure part-way leaves the views as they were at that point.
     */
    @Override
    public void showWalletInfo(WalletInfoBean bean) {
        try {
            hideLoading();
            if (bean != null) {
                exchangeAction = bean.getExchange_action();
                if (bean.getWallet() != null) {
                    currentMoneyText.setText("" + bean.getWallet().getCash());
                    // For example, balance "120" and rainbow 12 give "120≈ 12彩虹". The suffix
                    // starts at index 3, and the spans cover indices 3 to 10.
                    String str = "≈ " + bean.getRainbow() + "彩虹";
                    String balance = bean.getWallet().getBalance();
                    String spStr = balance + str;
                    int color = getContext().getResources().getColor(R.color.color_A3ABAD);
                    SpannableString spannableString = new SpannableString(spStr);
                    int index = spStr.indexOf(str);
                    // The size is 12 in density-independent units because the second argument is
                    // true; the colour span and the clickable span cover the same range.
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), index, str.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), index, str.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(getResources().getColor(R.color.color_A3ABAD));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }
                            },
                            index,
                            index + str.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    currentStarText.setText(spannableString);
                    // LinkMovementMethod is required for any ClickableSpan in this TextView to
                    // receive touches.
                    currentStarText.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Without an earlier tap, the first configured amount becomes the selection, so
                // the pay button works without any amount being tapped.
                if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                    if (selectedMoneyIndex < 0 || selectedMoneyIndex >= bean.getSettings().size()) {
                        selectedMoneyIndex = 0;
                    }
                    selectedMoney = bean.getSettings().get(selectedMoneyIndex).getMoney();
                }
                // The grid is refilled only when the server sends at least one setting; an empty
                // list leaves the previous amounts in place.
                if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                    moneyList.clear();
                    moneyList.addAll(bean.getSettings());
                    moneyAdapter.setNewInstance(moneyList);
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 查询支持的支付方式
     */
    @Override
    public void showPayWays(List<String> types) {
        // The first entry of types decides the default channel. For example, ["wx","alipay"] sets
        // payType 2, adds the WeChat row before the Alipay row, and reports ydtype B. An
        // unrecognised string adds no row.
        if (types.isEmpty()) {
            return;
        }
        if (types.get(0).contentEquals("alipay")) {
            payType = 1;
            selectedPayIndex = 1;
        }
        if (types.get(0).contentEquals("wx")) {
            payType = 2;
            selectedPayIndex = 1;
        }
        if (types.get(0).contentEquals("qq")) {
            payType = 3;
            selectedPayIndex = 1;
        }
        // Rows are appended in server order, and the item type codes match the switch in
        // bindClickListeners.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).contentEquals("alipay")) {
                titleList.add(new PayTypeItem(1, "支付宝", R.drawable.alipay_icon));
            }
            if (types.get(i).contentEquals("wx")) {
                titleList.add(new PayTypeItem(2, "微信", R.drawable.wechat_icon));
            }
            if (types.get(i).contentEquals("qq")) {
                titleList.add(new PayTypeItem(3, "QQ钱包", R.drawable.qq_wallet_icon));
            }
        }
        // The adapter is handed the same list it already holds, then redrawn.
        titleAdapter.setNewInstance(titleList);
        titleAdapter.notifyDataSetChanged();
        String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
        Map<String, String> map = new HashMap<>();
        map.put("yhxb", gender);
        map.put("yhid", "" + UserPrefs.getYxAccount());
        // Every channel other than alipay at index 0 is reported as B, so a list starting with qq
        // is also logged as B.
        map.put("ydtype", types.get(0).contentEquals("alipay") ? "A" : "B");
        map.put("ydr", "" + getMoneyCode(selectedMoney));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", map);
    }


    /**
     * Updates the two header texts from an EventBus event. Plain text replaces the styled balance
     * built by showWalletInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        currentMoneyText.setText("" + event.cash);
        currentStarText.setText("" + event.balance);
    }


    /**
     * Kept as a field so onJumpMainClick can dismiss the dialog; it stays null until
     * showPaySuccess runs.
     */
    private ChargeSuccessDialog loadingDialog = null;

    /**
     * Refreshes the wallet and shows the success dialog, whose go button leads to onJumpMainClick.
     */
    @Override
    public void showPaySuccess() {
        ((ChargePresenter) getPresenter()).loadWalletInfo();
        hideLoading();
        loadingDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        loadingDialog.show();
        loadingDialog.getTVGo().setOnClickListener(this::onJumpMainClick);
    }

    /**
     * The dialog is dismissed before finish so it is not left attached to a finishing activity.
     */
    private void onJumpMainClick(View v) {
        loadingDialog.dismiss();
        EventBus.getDefault().post(new JumpMainBean(0));
        finish();
    }

    /**
     * The service hint is built only when the theme includes a phone number; otherwise
     * chargeNewDesc keeps its layout text.
     */
    @Override
    public void showTheme(ThemeBean res) {
        if (res != null) {
            if (res.getKefuTel() != null) {
                showServiceTip(res.getKefuTel());
            }
        }
    }

    /**
     * Clears the loading indicator that initData or the pay button showed, then shows the message
     * as given.
     */
    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Highlights the phone number inside the hint and makes it tappable. A tap asks for CALL_PHONE
     * and dials only if it is granted.
     */
    public void showServiceTip(final String phone) {
        String serverContent = "支付中遇到任何问题可以拨打" + phone + "在线客服热线寻求帮助，我们将诚心为您服务。";
        int phoneColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(serverContent);
        // The fixed prefix is 13 characters, so an 11-digit number starts at 13 and endIndex is
        // 24. indexOf finds the first match only.
        int startIndex = serverContent.indexOf(phone);
        //电话在第几位，一共需要多长
        int endIndex = startIndex + phone.length();
        // 设置字符串前景颜色
        spannableString.setSpan(new ForegroundColorSpan(phoneColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置可点击文本(内部类)
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_blue_0888ff));// 设置字体颜色
                ds.setUnderlineText(true);// 设置是否需要下划线
            }

            @Override
            public void onClick(View widget) {
                // The dial runs only from the permission callback, because ACTION_CALL in
                // callServicePhone needs CALL_PHONE.
                PermissionRequest.with(getContext())
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(new PermissionCallback() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // If only part of the request is granted, isAll is false and
                                // nothing is dialled.
                                if (isAll) {
                                    callServicePhone(phone);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // A denial that is not quick does nothing; a quick one shows a
                                // toast and the no-permission dialog.
                                if (quick) {
                                    ToastUtils.s(getContext(), "被永久拒绝授权，请手动授予电话权限");
                                    DialogUtil.showNoPermissionDialog(getContext(), denied);
                                }
                            }
                        });
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warmPromptTitle.setText("温馨提示");
        chargeNewDesc.setText(spannableString);
        chargeNewDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Colours the agreement title and makes it open the agreement page. The prefix is 13
     * characters and the title 8, so the spans cover indices 13 to 21.
     */
    public void setAgreementText() {
        String desc = "充值即代表你已成年，并同意" + "《用户充值协议》";
        int docColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(desc);
        int dq = desc.indexOf("《用户充值协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(docColor);
        spannableString.setSpan(foregroundColorSpan, dq, dq + "《用户充值协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.color_blue_0888ff));// 设置字体颜色
                        ds.setUnderlineText(false);// 设置是否需要下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivaryUrl(), "用户充值协议");
                    }
                },
                dq,
                dq + "《用户充值协议》".length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        pravaryText.setText(spannableString);
        pravaryText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the help line. The prefix, including its trailing space, is 11 characters, so "联系客服"
     * spans indices 11 to 15, and a tap calls MeiQiaUtil.start.
     */
    public void setServiceText() {
        String desc = "充值遇到问题，请及时 " + "联系客服";
        int docColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(desc);
        int dq = desc.indexOf("联系客服");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(docColor);
        spannableString.setSpan(foregroundColorSpan, dq, dq + "联系客服".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.color_blue_0888ff));// 设置字体颜色
                        ds.setUnderlineText(false);// 设置是否需要下划线
                    }

                    @Override
                    public void onClick(View widget) {

                        MeiQiaUtil.start(getContext());
                    }
                },
                dq,
                dq + "联系客服".length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        helpText.setText(spannableString);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 支付宝是否安装检测
     *
     * @param context 上下文对象
     * @return true | false
     */
    public static boolean isAlipayInstalled(Context context) {
        // Builds a VIEW intent for the alipays scheme; resolveActivity returns null when no
        // installed app can handle it.
        String action = "android.intent.action.VIEW";
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(action, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        // 如果没有安装支付宝，componentName为null
        return componentName != null;
    }

    /**
     * Dials immediately with ACTION_CALL, with no confirmation step. Callers must hold CALL_PHONE
     * first, as showServiceTip ensures.
     */
    public void callServicePhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns the activity itself, which is why casting getContext() to Activity for the
     * isDestroyed checks succeeds.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Maps known amounts to the single-letter codes sent as ydr. For example, "50" gives "d",
     * while "200" is not in the table and is returned unchanged.
     */
    public String getMoneyCode(String selectedMoney) {
        String moneyString;
        // A null or empty amount gives an empty code, so the analytics calls made before any
        // selection never see null.
        if (selectedMoney == null || TextUtils.isEmpty(selectedMoney)) {
            moneyString = "";
        } else if (selectedMoney.contentEquals("5")) {
            moneyString = "a";
        } else if (selectedMoney.contentEquals("10")) {
            moneyString = "b";
        } else if (selectedMoney.contentEquals("20")) {
            moneyString = "c";
        } else if (selectedMoney.contentEquals("50")) {
            moneyString = "d";
        } else if (selectedMoney.contentEquals("100")) {
            moneyString = "e";
        } else if (selectedMoney.contentEquals("300")) {
            moneyString = "f";
        } else if (selectedMoney.contentEquals("500")) {
            moneyString = "g";
        } else if (selectedMoney.contentEquals("1000")) {
            moneyString = "h";
        } else if (selectedMoney.contentEquals("3000")) {
            moneyString = "i";
        } else {
            moneyString = selectedMoney;
        }
        return moneyString;
    }

    /**
     * Reloads wallet data through the presenter; onWxPayResult uses it after a successful WeChat
     * payment.
     */
    public void reloadData() {
        ((ChargePresenter) getPresenter()).loadWalletInfo();
    }

}
