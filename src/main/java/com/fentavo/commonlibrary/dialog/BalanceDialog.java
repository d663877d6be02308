/*
 * Shows an insufficient-balance prompt and, from its confirm button, a bottom recharge sheet where
 * the user picks an amount and a pay channel and pays through Alipay or WeChat. With type 3 the
 * prompt's buttons open a charge activity instead. A payment first asks the server for an order
 * and keeps its outTradeNo. It then hands the signed content to the Alipay SDK off the main
 * thread, or sends a PayReq to WeChat. Finally it queries the order by outTradeNo and, on success,
 * reloads the wallet with source 5 so the new cash is posted on EventBus. WeChat results arrive as
 * a WxEvent, so the instance must stay registered with EventBus between constructor and dismiss.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.AlipayResult;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ChargeItemAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.WalletSettingsAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.bean.ChargeItem;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ChargeUtils;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.agora.openduo.utils.LogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额不足充值弹框
 *
 */
public class BalanceDialog extends BaseDialog {
    /**
     * Rows of pay channels for the recharge sheet; created in initPayTypeList over payTypes and
     * refilled by loadPayTypes.
     */
    private ChargeItemAdapter payTypeAdapter;
    /**
     * Amount grid adapter over moneyList; loadWallet swaps in the server's settings.
     */
    private WalletSettingsAdapter moneyAdapter;
    /**
     * Recreated on every showChargeDialog call, before the adapters are built, so each sheet
     * starts with empty lists that the load callbacks fill.
     */
    private List<ChargeItem> payTypes;
    private List<WalletInfoBean.SettingsBean> moneyList;
    private RecyclerView changeRecycler;
    private RecyclerView moneyRecycler;
    private TextView warmPromptText;
    private TextView currentMoneyText;
    private TextView privacyText;
    private TextView helpText;
    private TextView chargeDescText;
    /**
     * Amount string of the chosen setting. It is sent as the charge number to startAliPay and
     * startWxPay and passed through moneyToCode for analytics. loadWallet resets it to the first
     * setting and a tap on the grid replaces it.
     */
    private String selectedMoney;
    /**
     * -1 means no amount chosen, and onPayClick refuses to pay while it stays -1; loadWallet sets
     * it to 0.
     */
    private int selectedMoneyIndex = -1;
    /**
     * -1 blocks payment in onPayClick; loadPayTypes sets it to 1 when the first channel is
     * recognised, so a default channel counts as chosen without a tap.
     */
    private int selectedPayTypeIndex = -1;
    /**
     * Channel code shared with ChargeItem types: 1 Alipay, 2 WeChat, 3 QQ wallet; onPayClick
     * switches on it.
     */
    private int selectedPayType;
    /**
     * Copied from the wallet info on each successful load.
     */
    private String exchangeAction;
    private LinearLayout payTypeLayout;
    private TextView payText;
    private LinearLayout payLayout;
    private ImageView closeIcon;
    /**
     * Order number from the most recent pay request. The Alipay completion path and onWxPayResult
     * query this order, and both skip the query when it is empty.
     */
    private String outTradeNo;
    /**
     * Static and overwritten by every constructor, so it holds the context of the most recently
     * created instance; LoadingDialog, the shared recharge Dialog, the inflater and payAliAsync's
     * Activity cast all use it.
     */
    private static Context appContext;

    /**
     * Caller-chosen mode: 3 makes the buttons route to a charge activity, any other value makes
     * confirm open the recharge sheet.
     */
    private int type;
    private ChargeSuccessDialog chargeHelper = null;

    /**
     * Registers with EventBus here because WeChat results reach onWxPayResult only as posted
     * events; the isRegistered check avoids a second register call, which EventBus rejects with an
     * exception.
     */
    public BalanceDialog(Context context, int type) {
        super(context, R.style.loading_dialog);
        // Every instance writes the same static field, so creating a new dialog changes the
        // context used by older ones too.
        appContext = context;
        this.type = type;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void show() {
        // The analytics event is sent only after super.show() returns, so a show that throws is
        // not counted.
        super.show();
        UmengEventUtil.onEvent(getContext(), "tc_lijichongzhi");
    }

    @Override
    protected void initChildren() {
        // Built once per instance and shared by showLoading and hideLoading; the null check keeps
        // a second initChildren call from leaking the first spinner.
        if (loadingView == null) {
            loadingView = new LoadingDialog(appContext);
        }

        // Views come from childView, the content supplied by BaseDialog for the layout named in
        // setLayoutId.
        aliPayText = (TextView) childView.findViewById(R.id.tvAliPay);
        wxPayText = (TextView) childView.findViewById(R.id.tvWX);
        goChargeText = (TextView) childView.findViewById(R.id.tvGoCharge);
        reward1Text = (TextView) childView.findViewById(R.id.tvReward1);
        reward2Text = (TextView) childView.findViewById(R.id.tvReward2);
        cash1Text = (TextView) childView.findViewById(R.id.tvCash1);
        cash2Text = (TextView) childView.findViewById(R.id.tvCash2);
        money1Text = (TextView) childView.findViewById(R.id.tvMoney1);
        money2Text = (TextView) childView.findViewById(R.id.tvMoney2);
        goTaskText = (TextView) childView.findViewById(R.id.tvGoTask);

        // The two channel tabs only restyle themselves; they never change selectedPayType or start
        // a payment.
        aliPayText.setOnClickListener(view -> onAliPayClick(view));
        wxPayText.setOnClickListener(view -> onWxPayClick(view));
        goChargeText.setOnClickListener(view -> onGoChargeClick(view));
        // getTVGo is the base dialog's main button, whose label comes from getGoContent.
        getTVGo().setOnClickListener(view -> onConfirmClick(view));
        goTaskText.setOnClickListener(view -> onGoTaskClick(view));
    }

    /**
     * Marks the Alipay tab with the selected drawable and red text and resets the WeChat tab to
     * the normal look; purely visual.
     */
    private void onAliPayClick(View view) {
        aliPayText.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_banance_selected));
        wxPayText.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_banance_nornal));
        aliPayText.setTextColor(Color.parseColor("#F9253D"));
        wxPayText.setTextColor(Color.parseColor("#ff212121"));
    }

    /**
     * Mirror of onAliPayClick with the roles of the two tabs swapped.
     */
    private void onWxPayClick(View view) {
        wxPayText.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_banance_selected));
        aliPayText.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_banance_nornal));
        wxPayText.setTextColor(Color.parseColor("#F9253D"));
        aliPayText.setTextColor(Color.parseColor("#ff212121"));
    }

    /**
     * Only type 3 reacts. A missing theme or wallet style 0 routes to the ChargeActivity path; any
     * other style routes to ChargeNewActivity. Other types ignore the tap.
     */
    private void onGoChargeClick(View view) {
        if (BalanceDialog.this.type == 3) {
            ThemeBean themeBean = SP.getTheme();
            if (themeBean != null) {
                if (themeBean.getWalletStyle() == 0) {
                    ARouter.getInstance()
                            .build("/interevent/charge/ChargeActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/interevent/charge/ChargeNewActivity")
                            .navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/interevent/charge/ChargeActivity")
                        .navigation();
            }
        }
    }

    /**
     * Type 3 starts the matching charge activity by explicit Intent, using the same theme rule as
     * the route buttons, and closes the prompt. Any other type clears older recharge dialogs and
     * opens a fresh recharge sheet.
     */
    private void onConfirmClick(View view) {
        if (BalanceDialog.this.type == 3) {
            ThemeBean themeBean = SP.getTheme();
            if (themeBean != null) {
                if (themeBean.getWalletStyle() == 0) {
                    Intent intent = new Intent(BalanceDialog.this.getContext(), ChargeActivity.class);
                    BalanceDialog.this.getContext().startActivity(intent);
                    BalanceDialog.this.dismiss();
                } else {
                    Intent intent = new Intent(BalanceDialog.this.getContext(), ChargeNewActivity.class);
                    BalanceDialog.this.getContext().startActivity(intent);
                    BalanceDialog.this.dismiss();
                }
            } else {
                Intent intent = new Intent(BalanceDialog.this.getContext(), ChargeActivity.class);
                BalanceDialog.this.getContext().startActivity(intent);
                BalanceDialog.this.dismiss();
            }
        } else {
            // The static recharge Dialog from an earlier prompt is closed and nulled, so
            // obtainLoadingDialog builds a new one on the current appContext instead of reusing
            // one tied to an older window.
            if (loadingDialog != null) {
                // getActivity unwraps the dialog's context to its Activity; dismissing is skipped
                // while that Activity is finishing.
                Activity realActivity = getActivity(loadingDialog.getContext());
                if (!realActivity.isFinishing() && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }

            // BalanceDialog2 keeps its own static dialogs; closing and nulling both leaves only
            // the sheet about to be shown on screen.
            if (BalanceDialog2.instance != null) {
                if (BalanceDialog2.instance.isShowing()) {
                    BalanceDialog2.instance.dismiss();
                }
                BalanceDialog2.instance = null;
            }

            if (BalanceDialog2.secondInstance != null) {
                // This prompt itself is closed below without leaving EventBus.
                if (BalanceDialog2.secondInstance.isShowing() && BalanceDialog2.secondInstance != this) {
                    BalanceDialog2.secondInstance.dismiss();
                }
                BalanceDialog2.secondInstance = null;
            }

            // Order matters: showChargeDialog fills the static loadingDialog, showCachedDialog
            // then displays it, and only afterwards is this prompt dismissed.
            showChargeDialog();
            showCachedDialog();
            // The prompt closes but stays registered so WeChat results from the sheet still
            // arrive; the sheet's dismiss listener unregisters it.
            super.dismiss();
        }
    }

    /**
     * Same routing rule as onGoChargeClick, and likewise ignored for any type other than 3.
     */
    private void onGoTaskClick(View view) {
        if (BalanceDialog.this.type == 3) {
            ThemeBean themeBean = SP.getTheme();
            if (themeBean != null) {
                if (themeBean.getWalletStyle() == 0) {
                    ARouter.getInstance()
                            .build("/interevent/charge/ChargeActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/interevent/charge/ChargeNewActivity")
                            .navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/interevent/charge/ChargeActivity")
                        .navigation();
            }
        }
    }

    /**
     * GONE also removes the button's space from the layout, not only its drawing.
     */
    public void setGoVisible(boolean visible) {
        getTVGo().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getTopPicId() {
        // Top image resource for the base dialog's header.
        return R.mipmap.chat_yebz_img;
    }

    @Override
    protected String getTitle() {
        return "余额不足";
    }

    @Override
    protected String getGoContent() {
        return "去充值";
    }

    @Override
    protected int setLayoutId() {
        // Layout that BaseDialog inflates; initChildren looks up the tvAliPay, tvWX and other
        // views in it.
        return R.layout.dialog_banlace;
    }

    private TextView aliPayText;
    private TextView wxPayText;
    private TextView goChargeText;
    private TextView reward1Text;
    private TextView reward2Text;
    private TextView cash1Text;
    private TextView cash2Text;
    private TextView money1Text;
    private TextView money2Text;
    private TextView goTaskText;

    protected LoadingDialog loadingView;
    /**
     * Created in showChargeDialog; startWxPay and the WeChat branch of onPayClick use it, so the
     * sheet must have been built first.
     */
    private IWXAPI wxApi;

    /**
     * 判断是否安装支付宝客户端
     */
    public static boolean isAlipayInstalled(Context context) {
        // Builds a view intent for the alipays scheme and reports whether any installed activity
        // resolves it; no activity means false.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //发起微信充值
    public void startWxPay(String charge_number) {
        // Checked again here because startWxPay is public and may be called without going through
        // onPayClick.
        boolean isInstalledWx = wxApi.isWXAppInstalled();
        if (!isInstalledWx) {
            Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server returns the WeChat pay parameters; the result of the payment itself comes
        // later as a WxEvent, not in this callback.
        ApiCallbacks.ResultCallback2<WxPayBean> callback2 = new ApiCallbacks.ResultCallback2<WxPayBean>() {

            @Override
            public void successCallback(WxPayBean result) {
                BalanceDialog.this.hideLoading();

                // Defaults to 女 and switches to 男 only when the stored gender equals
                // GenderEnum.MALE's string; the same rule is used for every analytics map below.
                String sex = "女";
                if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                    sex = "男";
                }
                Map<String, String> yhcz = new HashMap<>();
                yhcz.put("yhxb", sex);
                yhcz.put("yhid", UserPrefs.getUserId());
                // B marks WeChat in ydtype, and ydr carries the amount code from moneyToCode, e.g.
                // amount "50" gives "d".
                yhcz.put("ydtype", "B");
                yhcz.put("ydr", moneyToCode(selectedMoney));
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", yhcz);

                if (result != null) {
                    // Saved before handing off to WeChat so onWxPayResult can later query this
                    // exact order.
                    outTradeNo = result.getOut_trade_no();
                    // Without wxContent nothing is sent, and the user sees no payment screen and
                    // no message.
                    if (result.getWxContent() != null) {
                        PayReq payReq = new PayReq();
                        payReq.appId = result.getWxContent().getAppid();
                        payReq.partnerId = result.getWxContent().getPartnerid();
                        payReq.prepayId = result.getWxContent().getPrepayid();
                        payReq.nonceStr = result.getWxContent().getNoncestr();
                        payReq.timeStamp = result.getWxContent().getTimestamp();
                        payReq.packageValue = result.getWxContent().getPackageX();
                        payReq.sign = result.getWxContent().getSign();
                        // Hands the signed request to the WeChat app; this call does not report
                        // payment success.
                        wxApi.sendReq(payReq);
                    }
                }
            }

            @Override
            public void failureCallback(String message, int code) {
                // Hides the spinner that onPayClick showed and shows the server message; appending
                // "" prints a null message as the text null.
                BalanceDialog.this.hideLoading();
                ToastUtil.s(BalanceDialog.this.getContext(), message + "");
            }
        };
        new ApiRequest<WxPayBean>().requestWxPay(charge_number, "WxPay", callback2);
    }


    //发起支付宝充值
    public void startAliPay(String charge_number) {
        final ApiRequest<PayBean> request = new ApiRequest<>();
        // The install check repeats the one in onPayClick so a direct call still shows the install
        // hint instead of making a request.
        boolean alipay = isAlipayInstalled(BalanceDialog.this.getContext());
        if (alipay) {
            request.requestAliPay(charge_number, "AliPay", new ApiCallbacks.ResultCallback2<PayBean>() {

                @Override
                public void successCallback(PayBean result) {

                    String sex = "女";
                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                        sex = "男";
                    }
                    Map<String, String> yhcz = new HashMap<>();
                    yhcz.put("yhxb", sex);
                    yhcz.put("yhid", UserPrefs.getUserId());
                    // A marks Alipay in ydtype, mirroring B for WeChat.
                    yhcz.put("ydtype", "A");
                    yhcz.put("ydr", moneyToCode(selectedMoney));
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", yhcz);
                    // handleAliPay hides the spinner itself, so this branch does not.
                    handleAliPay(request, result);
                }

                @Override
                public void failureCallback(String message, int code) {
                    BalanceDialog.this.hideLoading();
                    ToastUtil.s(BalanceDialog.this.getContext(), message + "");
                }
            });
        } else {
            ToastUtil.s(BalanceDialog.this.getContext(), "请先安装支付宝");
        }
    }

    /**
     * 处理支付宝返回
     */
    public void handleAliPay(ApiRequest<PayBean> request, PayBean result) {
        // Any exception thrown while setting up the payment is printed and otherwise swallowed,
        // leaving the dialog as it was.
        try {
            BalanceDialog.this.hideLoading();
            if (result != null) {
                String content = result.getContent();
                // Stored before paying so the completion path below can query this order.
                outTradeNo = result.getOut_trade_no();
                // Empty content means no order string for the SDK, so nothing further happens.
                if (!TextUtils.isEmpty(content)) {
                    // payAliAsync blocks until the Alipay flow ends, so it runs on the given
                    // scheduler and the result is delivered back on the main thread.
                    Observable.<Map<String, String>>create(emitter -> payAliAsync(content, emitter))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Map<String, String>>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onNext(Map<String, String> value) {
                                    handleResult(value);
                                }

                                public void handleResult(Map<String, String> value) {
                                    // AlipayResult parses the raw map from payV2; the value
                                    // returned by getResult is not used.
                                    AlipayResult result = new AlipayResult(value);
                                    result.getResult();
                                    //判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                        // When the SDK reports success but outTradeNo is empty, no
                                        // order query, message or event follows.
                                        if (!TextUtils.isEmpty(outTradeNo)) {
                                            // The server's order state decides whether the
                                            // recharge is shown as a success.
                                            new ApiRequest<BaseResult>().queryOrder(outTradeNo, new ApiCallbacks.ResultCallback2<BaseResult>() {

                                                @Override
                                                public void successCallback(BaseResult result) {
                                                    handleBaseResult(result);
                                                }

                                                public void handleBaseResult(BaseResult result) {
                                                    boolean success = result.isSuccess();
                                                    if (success) {
                                                        String sex = "女";
                                                        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                            sex = "男";
                                                        }
                                                        Map<String, String> yhcz = new HashMap<>();
                                                        yhcz.put("yhxb", sex);
                                                        yhcz.put("yhid", UserPrefs.getUserId() + "");
                                                        yhcz.put("ydtype", "A");
                                                        yhcz.put("ydr", moneyToCode(selectedMoney) + "");
                                                        // yhyd is the success event with the same map fields
                                                        // used when the payment started.
                                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", yhcz);
                                                        ToastUtil.s(BalanceDialog.this.getContext(), "恭喜您,充值成功~");
                                                        UmengEventUtil.onEvent(BalanceDialog.this.getContext(), "zhifu_zfchenggong");

                                                        // Source 5 makes loadWallet post a BalanceCash event
                                                        // with the new cash so other screens can refresh.
                                                        loadWallet(5);

                                                        BalanceDialog.this.hideLoading();
                                                        BalanceDialog.this.dismiss();
                                                        // Closes the recharge sheet after a confirmed
                                                        // payment; the prompt itself was dismissed just
                                                        // above.
                                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                                            loadingDialog.dismiss();
                                                        }
                                                    } else {
                                                        BalanceDialog.this.hideLoading();
                                                        //不成功,
                                                        ToastUtil.s(BalanceDialog.this.getContext(), result.desc + "");

                                                        String sex = "女";
                                                        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                            sex = "男";
                                                        }
                                                        Map<String, String> yhcz = new HashMap<>();
                                                        yhcz.put("yhxb", sex);
                                                        yhcz.put("yhid", UserPrefs.getUserId() + "");
                                                        yhcz.put("ydtype", "A");
                                                        yhcz.put("ydr", moneyToCode(selectedMoney) + "");
                                                        // ydsb is the failure event, sent on an order
                                                        // reported unsuccessful, a failed query, a
                                                        // non-success SDK status or a stream error.
                                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
                                                    }
                                                }

                                                @Override
                                                public void failureCallback(String message, int code) {
                                                    BalanceDialog.this.hideLoading();
                                                    ToastUtil.s(BalanceDialog.this.getContext(), message + "");

                                                    String sex = "女";
                                                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                        sex = "男";
                                                    }
                                                    Map<String, String> yhcz = new HashMap<>();
                                                    yhcz.put("yhxb", sex);
                                                    yhcz.put("yhid", UserPrefs.getUserId() + "");
                                                    yhcz.put("ydtype", "A");
                                                    yhcz.put("ydr", moneyToCode(selectedMoney) + "");
                                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
                                                }
                                            });
                                        }
                                    } else {
                                        // 其他状态值则为支付失败
                                        ToastUtil.s(BalanceDialog.this.getContext(), "糟糕，充值出现了问题");
                                        String sex = "女";
                                        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                            sex = "男";
                                        }
                                        Map<String, String> yhcz = new HashMap<>();
                                        yhcz.put("yhxb", sex);
                                        yhcz.put("yhid", UserPrefs.getUserId() + "");
                                        yhcz.put("ydtype", "A");
                                        yhcz.put("ydr", moneyToCode(selectedMoney) + "");
                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    String sex = "女";
                                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                        sex = "男";
                                    }
                                    Map<String, String> yhcz = new HashMap<>();
                                    yhcz.put("yhxb", sex);
                                    yhcz.put("yhid", UserPrefs.getUserId() + "");
                                    yhcz.put("ydtype", "A");
                                    yhcz.put("ydr", moneyToCode(selectedMoney) + "");
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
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
     * Static and blocking. The Activity comes from appContext, so the most recently constructed
     * instance decides the host of the pay screen. payV2 returns the SDK's result map, which is
     * emitted once and the stream completed.
     */
    private static void payAliAsync(String content, ObservableEmitter<Map<String, String>> e) throws Exception {
        // A non-Activity context makes this cast throw, and Observable.create turns that into
        // onError.
        Activity resumeActivity = (Activity) appContext;
        PayTask aliPay = new PayTask(resumeActivity);
        Map<String, String> result = aliPay.payV2(content, true);
        e.onNext(result);
        e.onComplete();
    }


    /**
     * 显示加载视图
     */
    protected void showLoading() {
        // Shows the spinner only if it is not already visible, so nested calls do not stack it;
        // failures are printed and ignored.
        try {
            if (loadingView != null && !loadingView.isShowing()) {
                loadingView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载视图
     */
    protected void hideLoading() {
        // Safe to call repeatedly: it only dismisses a visible spinner and swallows exceptions.
        try {
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 充值弹窗，懒加载创建
     */
    public static Dialog loadingDialog;

    /**
     * Lazy creation on appContext: a new Dialog only while the field is null, otherwise the
     * existing one is returned and a debug log notes the reuse.
     */
    public static Dialog obtainLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(appContext, com.fentavo.commonlibrary.R.style.loading_dialog);
        } else {
            LogUtils.d("devtag", "-->懒汉式构造函数的实例已经被创建");
        }

        return loadingDialog;
    }

    //显示充值界面
    public void showChargeDialog() {

        try {
            // wxApi is created here, before the pay button is wired, so the WeChat branch of
            // onPayClick always finds it set.
            wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.wxAppId);

            Dialog dialog = obtainLoadingDialog();
            dialog.setOnDismissListener(d -> {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            });

            // Each call inflates a new layout and replaces the content of the possibly reused
            // Dialog.
            View inflate = LayoutInflater.from(appContext).inflate(R.layout.dialog_charge_new, null);
            dialog.setContentView(inflate);
            // ChargeUtils fills the tips text inside the sheet.
            ChargeUtils.fetchFirstIsFirstCharge((TextView) inflate.findViewById(R.id.tv_charge_tips_for_dialog));

            Window dialogWindow = dialog.getWindow();
            // The sheet sits at the bottom, full width, with a height of screen height minus 180
            // dp; for example a 2000 px screen where dip2px gives 540 px yields 1460 px.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            int screenHeight = DisplayUtil.getScreenHeight(getContext());
            lp.height = screenHeight - DisplayUtil.dip2px(getContext(), 180.0F);

            dialogWindow.setAttributes(lp);
            // New lists must exist before initMoneyList and initPayTypeList, which hand them to
            // the adapters that the load callbacks later refill.
            payTypes = new ArrayList<>();
            moneyList = new ArrayList<>();
            closeIcon = (ImageView) inflate.findViewById(R.id.ivChargeClose);
            changeRecycler = (RecyclerView) inflate.findViewById(R.id.recyclerChangeNewView);
            moneyRecycler = (RecyclerView) inflate.findViewById(R.id.recyclerViewMoney);
            warmPromptText = (TextView) inflate.findViewById(R.id.warmPromptTitle);
            currentMoneyText = (TextView) inflate.findViewById(R.id.currentMoneyText);
            privacyText = (TextView) inflate.findViewById(R.id.tvPravary);
            helpText = (TextView) inflate.findViewById(R.id.tvHelp);
            chargeDescText = (TextView) inflate.findViewById(R.id.chargeNewDesc);
            payLayout = (LinearLayout) inflate.findViewById(R.id.llPay);
            payText = (TextView) inflate.findViewById(R.id.tvPay);
            payTypeLayout = (LinearLayout) inflate.findViewById(R.id.payTypeLL);

            // Adapters are set up before bindListeners and before the loads, so the callbacks
            // always find moneyAdapter and payTypeAdapter.
            initMoneyList();

            initPayTypeList();

            bindListeners();

            setPrivacySpan();
            setServiceSpan();

            // Source 4 refreshes the display only; source 1 leaves the channel layout visible
            // after loading.
            loadWallet(4);

            loadPayTypes(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the enabled channels as strings. The first entry picks the default type, and rows
     * are built in server order. Source 2 hides payTypeLayout afterwards. Example: ["wx","alipay"]
     * gives selectedPayType 2 and rows 微信 then 支付宝, with ydtype B.
     */
    public void loadPayTypes(final int source) {
        BalanceDialog.this.showLoading();
        ApiCallbacks.ResultCallback2<List<String>> callback2 = new ApiCallbacks.ResultCallback2<List<String>>() {

            @Override
            public void successCallback(List<String> result) {
                showPayChannels(result);
            }

            public void showPayChannels(List<String> channels) {
                BalanceDialog.this.hideLoading();
                if (channels == null || channels.isEmpty()) {
                    return;
                }
                // Each check compares the first channel to alipay, wx or qq; an unknown first
                // entry leaves the previous selection unchanged.
                if (channels.get(0).contentEquals("alipay")) {
                    BalanceDialog.this.selectedPayType = 1;
                    BalanceDialog.this.selectedPayTypeIndex = 1;
                }
                if (channels.get(0).contentEquals("wx")) {
                    BalanceDialog.this.selectedPayType = 2;
                    BalanceDialog.this.selectedPayTypeIndex = 1;
                }
                if (channels.get(0).contentEquals("qq")) {
                    BalanceDialog.this.selectedPayType = 3;
                    BalanceDialog.this.selectedPayTypeIndex = 1;
                }
                if (channels != null && channels.size() > 0) {
                    // Clearing before the rebuild keeps repeated loads, such as taps on
                    // payTypeLayout, from duplicating rows.
                    if (BalanceDialog.this.payTypes.size() > 0) {
                        BalanceDialog.this.payTypes.clear();
                    }

                    // Strings other than alipay, wx or qq are skipped, so the list can hold fewer
                    // rows than the server sent.
                    for (int i = 0; i < channels.size(); i++) {
                        if (channels.get(i).contentEquals("alipay")) {
                            BalanceDialog.this.payTypes.add(new ChargeItem(1, "支付宝", R.mipmap.alipay_icon));
                        }
                        if (channels.get(i).contentEquals("wx")) {
                            BalanceDialog.this.payTypes.add(new ChargeItem(2, "微信", R.mipmap.wechat_icon));
                        }
                        if (channels.get(i).contentEquals("qq")) {
                            BalanceDialog.this.payTypes.add(new ChargeItem(3, "QQ钱包", R.mipmap.qq_wallet_icon));
                        }
                    }
                    BalanceDialog.this.payTypeAdapter.setNewInstance(BalanceDialog.this.payTypes);
                    BalanceDialog.this.payTypeAdapter.notifyDataSetChanged();

                    String sex = "女";
                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                        sex = "男";
                    }

                    Map<String, String> yhcz = new HashMap<>();
                    yhcz.put("yhxb", sex);
                    yhcz.put("yhid", UserPrefs.getUserId() + "");
                    // ydtype is A only when Alipay comes first and B for any other first channel.
                    yhcz.put("ydtype", channels.get(0).contentEquals("alipay") ? "A" : "B");
                    yhcz.put("ydr", BalanceDialog.this.moneyToCode(BalanceDialog.this.selectedMoney) + "");
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", yhcz);
                    // Source 2 comes from tapping payTypeLayout; only then, and only if it is
                    // visible, the layout is hidden.
                    if (2 == source && BalanceDialog.this.payTypeLayout.getVisibility() == View.VISIBLE) {
                        BalanceDialog.this.payTypeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failureCallback(String message, int code) {
                // A failed fetch keeps the previous rows and selection and shows the server
                // message.
                BalanceDialog.this.hideLoading();
                ToastUtil.s(BalanceDialog.this.getContext(), message + "");
            }
        };
        new ApiRequest<List<String>>().getPayTypes(callback2);
    }

    /**
     * Loads the wallet, shows the cash and resets the amount choice to the first setting. Source 5
     * also posts a BalanceCash event; the pay success paths use it.
     */
    public void loadWallet(final int source) {
        BalanceDialog.this.showLoading();
        ApiCallbacks.ResultCallback2<WalletInfoBean> callback2 = new ApiCallbacks.ResultCallback2<WalletInfoBean>() {
            @Override
            public void successCallback(WalletInfoBean result) {
                showWalletInfo(result);
            }

            public void showWalletInfo(WalletInfoBean result) {
                BalanceDialog.this.hideLoading();
                if (result != null) {
                    BalanceDialog.this.exchangeAction = result.getExchange_action();
                    if (result.getWallet() != null) {
                        // Cash is shown as the server's text, prefixed with "" so a null value
                        // prints as null.
                        BalanceDialog.this.currentMoneyText.setText("" + result.getWallet().getCash());
                        try {
                            if (source == 5) {
                                BalanceCash bc = new BalanceCash();
                                // The cash must parse as an int; a value like "12.5" throws, the
                                // exception is printed, and no BalanceCash event is posted.
                                bc.balanceCashCount = Integer.parseInt(result.getWallet().getCash());
                                EventBus.getDefault().post(bc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (result.getSettings() != null && result.getSettings().size() > 0) {
                        // Each successful load overwrites any amount the user tapped earlier with the
                        // first setting.
                        BalanceDialog.this.selectedMoney = result.getSettings().get(0).getMoney();
                        BalanceDialog.this.selectedMoneyIndex = 0;
                        // Clears and refills the same list object the adapter holds, so the
                        // adapter's positions keep matching moneyList indexes.
                        BalanceDialog.this.moneyList.clear();
                        BalanceDialog.this.moneyList.addAll(result.getSettings());
                        BalanceDialog.this.moneyAdapter.setNewInstance(BalanceDialog.this.moneyList);
                        BalanceDialog.this.moneyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failureCallback(String message, int code) {
                BalanceDialog.this.hideLoading();
                ToastUtil.s(BalanceDialog.this.getContext(), message + "");
            }
        };
        new ApiRequest<WalletInfoBean>().getWalletInfo(callback2);
    }

    public void initMoneyList() {
        // Amounts appear in a three-column grid; nested scrolling is off so the grid scrolls with
        // the sheet.
        moneyAdapter = new WalletSettingsAdapter(R.layout.item_money_dialog, moneyList);
        moneyRecycler.setLayoutManager(new GridLayoutManager(appContext, 3));
        moneyRecycler.setNestedScrollingEnabled(false);
        moneyRecycler.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> onMoneySelected(adapter, view, position));

    }

    /**
     * The tapped position indexes moneyList directly because the adapter was built over that list.
     */
    private void onMoneySelected(BaseQuickAdapter adapter, View view, int position) {
        selectedMoneyIndex = position;
        selectedMoney = moneyList.get(position).getMoney();
        moneyAdapter.setSelectedPosition(selectedMoneyIndex);
    }

    /**
     * Single-column list of channels built over payTypes; a tap records both the row index and the
     * ChargeItem type.
     */
    private void initPayTypeList() {
        payTypeAdapter = new ChargeItemAdapter(R.layout.item_change_new_title, payTypes);
        changeRecycler.setLayoutManager(new LinearLayoutManager(BalanceDialog.this.getContext()));
        changeRecycler.setNestedScrollingEnabled(false);
        changeRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> onPayTypeSelected(adapter, view, position));

    }

    private void onPayTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedPayTypeIndex = position;
        // The stored value is the row's ChargeItem type, not its position, so onPayClick switches
        // on 1, 2 or 3 whatever the row order.
        selectedPayType = payTypes.get(position).getType();
        payTypeAdapter.setSelectedPosition(selectedPayTypeIndex);
    }

    /**
     * Close, channel-header and pay taps are the only controls wired on the sheet; the amount and
     * channel lists wire themselves in their init methods.
     */
    private void bindListeners() {
        closeIcon.setOnClickListener(view -> closeLoading(view));

        payTypeLayout.setOnClickListener(view -> onPayTypeLayoutClick(view));

        payLayout.setOnClickListener(view -> onPayClick(view));
    }

    /**
     * Static because it touches only the shared loadingDialog; it dismisses without nulling, so a
     * later obtainLoadingDialog call reuses the same Dialog.
     */
    private static void closeLoading(View view) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void onPayTypeLayoutClick(View view) {
        // Source 2 reloads the channels and then hides the channel header.
        loadPayTypes(2);
    }

    /**
     * Checks the amount first, then the channel; each missing choice shows its own message and
     * stops. Types 1 and 2 show the spinner, send the click event and start payment with
     * selectedMoney.
     */
    private void onPayClick(View view) {
        if (BalanceDialog.this.selectedMoneyIndex == -1) {
            ToastUtil.s(BalanceDialog.this.getContext(), "请选择充值金额~");
            return;
        }
        if (BalanceDialog.this.selectedPayTypeIndex == -1) {
            ToastUtil.s(appContext, "请选择支付方式~");
            return;
        }

        switch (BalanceDialog.this.selectedPayType) {
            case 1: {
                // Alipay needs its app installed; otherwise only the install hint is shown and no
                // order is requested.
                boolean alipayInstalled = BalanceDialog.isAlipayInstalled(BalanceDialog.this.getContext());
                if (alipayInstalled) {
                    BalanceDialog.this.showLoading();
                    UmengEventUtil.onEvent(BalanceDialog.this.getContext(), "chongzhi_ljzhifu");
                    new ApiRequest<PayBean>();
                    BalanceDialog.this.startAliPay("" + BalanceDialog.this.selectedMoney);
                    return;
                } else {
                    ToastUtil.s(BalanceDialog.this.getContext(), "请先安装支付宝");
                    return;
                }
            }

            case 2: {
                boolean isInstalledWx = BalanceDialog.this.wxApi.isWXAppInstalled();

                if (!isInstalledWx) {
                    //判断有没有安装微信
                    ToastUtil.s(BalanceDialog.this.getContext(), "请先安装微信");
                    return;
                } else {
                    BalanceDialog.this.showLoading();
                    UmengEventUtil.onEvent(BalanceDialog.this.getContext(), "chongzhi_ljzhifu");
                    BalanceDialog.this.startWxPay("" + BalanceDialog.this.selectedMoney);
                    return;
                }
            }

            // Codes 3 to 5 show a not-yet-available message; any other value falls out of the
            // switch with no feedback.
            case 3:
            case 4:
            case 5:
                ToastUtil.s(BalanceDialog.this.getContext(), "该功能暂未开放");
                return;
        }
    }

    /**
     * Colors and links the agreement title inside the notice. LinkMovementMethod is required for
     * the ClickableSpan to receive taps.
     */
    public void setPrivacySpan() {
        String text = "充值即代表你已成年，并同意《用户充值协议》";
        int color = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(text);

        String key = "《用户充值协议》";
        // indexOf finds the bracketed title, and both spans cover exactly start to start plus its
        // length.
        int start = text.indexOf(key);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(appContext.getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement page in WebViewActivity with the URL from H5RouterUtil.
                WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivaryUrl(), "用户充值协议");
            }
        }, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same span setup as setPrivacySpan for the support phrase after the space; a tap calls
     * MeiQiaUtil.start with the dialog context.
     */
    public void setServiceSpan() {
        String text = "充值遇到问题，请及时 联系客服";
        int color = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(text);
        String key = "联系客服";
        int start = text.indexOf(key);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(appContext.getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                MeiQiaUtil.start(BalanceDialog.this.getContext());
            }
        }, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpText.setText(spannableString);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //EventBus订阅方法：接收微信充值回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            new ApiRequest<BaseResult>().queryOrder(outTradeNo, new ApiCallbacks.ResultCallback2<BaseResult>() {

                @Override
                public void successCallback(BaseResult result) {
                    handleBaseResult(result);
                }

                public void handleBaseResult(BaseResult result) {
                    boolean success = result.isSuccess();
                    if (success) {
                        String sex = "女";
                        if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                            sex = "男";
                        }
                        Map<String, String> yhcz = new HashMap<>();
                        yhcz.put("yhxb", sex);
                        yhcz.put("yhid", UserPrefs.getUserId() + "");
                        yhcz.put("ydtype", "B");
                        yhcz.put("ydr", BalanceDialog.this.moneyToCode(BalanceDialog.this.selectedMoney) + "");
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", yhcz);
                        UmengEventUtil.onEvent(BalanceDialog.this.getContext(), "zhifu_zfchenggong");

                        // Source 5 posts the refreshed cash as a BalanceCash event, matching the
                        // Alipay success path.
                        BalanceDialog.this.loadWallet(5);

                        BalanceDialog.this.hideLoading();
                        BalanceDialog.this.dismiss();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The return skips the failure analytics below after a confirmed payment.
                        return;
                    }

                    BalanceDialog.this.hideLoading();
                    //不成功,
                    String sex = "女";
                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                        sex = "男";
                    }
                    Map<String, String> yhcz = new HashMap<>();
                    yhcz.put("yhxb", sex);
                    yhcz.put("yhid", UserPrefs.getUserId() + "");
                    yhcz.put("ydtype", "B");
                    yhcz.put("ydr", BalanceDialog.this.moneyToCode(BalanceDialog.this.selectedMoney) + "");
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
                }

                @Override
                public void failureCallback(String message, int code) {
                    // A failed query hides the spinner and records ydsb, but unlike the Alipay
                    // path shows no message.
                    BalanceDialog.this.hideLoading();
                    String sex = "女";
                    if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                        sex = "男";
                    }
                    Map<String, String> yhcz = new HashMap<>();
                    yhcz.put("yhxb", sex);
                    yhcz.put("yhid", UserPrefs.getUserId() + "");
                    yhcz.put("ydtype", "B");
                    yhcz.put("ydr", BalanceDialog.this.moneyToCode(BalanceDialog.this.selectedMoney) + "");
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", yhcz);
                }
            });
        }
    }

    /**
     * Shows the shared recharge Dialog only when it exists and its host Activity is not finishing;
     * showing a dialog on a finishing Activity's window fails.
     */
    public void showCachedDialog() {
        if (loadingDialog != null) {
            UmengEventUtil.onEvent(getContext(), "siliao_yuebuzu_chongzhi");
            Activity resumeActivity = getActivity(loadingDialog.getContext());
            if (!resumeActivity.isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    private long lastTapTime = 0;
    private long lastShowTime = 0;

    /**
     * Unwraps ContextWrapper base contexts until an Activity is found; a null context or a chain
     * with no Activity gives null.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Maps fixed amounts to single letters for analytics: "5" gives a, "10" gives b and so on up
     * to "3000" gives i. For example "50" gives d and "300" gives f.
     */
    public String moneyToCode(String money) {
        if (money != null && !TextUtils.isEmpty(money)) {
            if (money.contentEquals("5")) {
                return "a";
            } else if (money.contentEquals("10")) {
                return "b";
            } else if (money.contentEquals("20")) {
                return "c";
            } else if (money.contentEquals("50")) {
                return "d";
            } else if (money.contentEquals("100")) {
                return "e";
            } else if (money.contentEquals("300")) {
                return "f";
            } else if (money.contentEquals("500")) {
                return "g";
            } else if (money.contentEquals("1000")) {
                return "h";
            } else if (money.contentEquals("3000")) {
                return "i";
            } else {
                // An amount outside the table is returned unchanged, e.g. "7" gives "7".
                return money;
            }
        }

        // A null or empty amount gives an empty code.
        return "";
    }

    @Override
    public void dismiss() {
        // Every dismiss unregisters from EventBus, and only the constructor registers, so a
        // dismissed instance shown again no longer receives WxEvent.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
