/*
 * Screen where the user types an amount to exchange and sees a live preview of the yield. Views
 * are found and listeners attached lazily in loadData, so they are null before it runs. Typing
 * updates the tip from the rate set through setRate. The button sends the amount through
 * ExchangePresenter, whose callbacks hide loading and, on success, reset the form and ask the host
 * activity to reload.
 */
package com.fentavo.commonlibrary.charge.exchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyBaseFragment;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

public class ExchangeFragment extends LazyBaseFragment implements ExchangeView {
    private EditText balanceInput;
    private TextView tipText;
    private TextView exchangeButton;
    /**
     * Multiplier applied to typed amounts; it stays 0 until setRate is called, so every preview
     * reads 0 before then.
     */
    private float rate;
    private int scale;

    @Override
    protected BasePresenter buildPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    protected ExchangePresenter newPresenter() {
        return new ExchangePresenter();
    }

    @Override
    public void loadData() {
        // findViews must run first, because bindListeners dereferences the views it assigns.
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        tipText.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">" + 0
                + "</font>彩虹 "));
        balanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    String value = charSequence.toString();
                    if (!TextUtils.isEmpty(value)) {
                        // Non-numeric text or a value beyond int range throws here, and the catch
                        // below leaves the previous tip on screen; an empty field also skips the
                        // update, so the last preview stays.
                        int number = Integer.parseInt(value);
                        // Rounds down: input 7 at rate 1.5 gives floor(10.5) = 10.0, shown as
                        // "10.0" because the result is a double.
                        double result = Math.floor((number * rate));
                        String temp = "可兑换 <font color=\"#FA233B\">" + result
                                + "</font>彩虹 ";
                        tipText.setText(Html.fromHtml(temp));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        exchangeButton.setOnClickListener(view -> onExchangeClick(view));
    }

    private void onExchangeClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_lijiduihuan");
        String balance = balanceInput.getText().toString();
        // Only emptiness is checked; the raw text goes to the presenter unparsed.
        if (TextUtils.isEmpty(balance)) {
            ToastUtil.s(getContext(), "亲~ 您还未输入星星");
            return;
        }
        // Loading is hidden again in onExchangeSuccess or onError.
        showLoading();
        ((ExchangePresenter) getPresenter()).exchange(balance);
    }

    private void findViews() {
        balanceInput = mRootView.findViewById(R.id.etBalance);
        tipText = mRootView.findViewById(R.id.tvTip);
        exchangeButton = mRootView.findViewById(R.id.tvExchange);
    }

    public static ExchangeFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onExchangeSuccess() {
        hideLoading();
        // Clearing the field fires the text watcher with empty text, which skips its update, so
        // the tip is reset explicitly on the next line.
        balanceInput.setText("");
        tipText.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">" + 0
                + "</font>彩虹 "));
        //刷新
        FragmentActivity context = getActivity();
        ThemeBean themeBean = SP.getTheme();
        // The reload target follows the saved wallet style: style 0, or no saved theme, refreshes
        // ChargeActivity, and any other style refreshes ChargeNewActivity; if the host is not of
        // that type, nothing is reloaded.
        if (themeBean != null) {
            if (themeBean.getWalletStyle() == 0) {
                if (context instanceof ChargeActivity) {
                    ((ChargeActivity) context).loadUserInfo();
                }
            } else {
                if (context instanceof ChargeNewActivity) {
                    ((ChargeNewActivity) context).reloadData();
                }
            }
        } else {
            if (context instanceof ChargeActivity) {
                ((ChargeActivity) context).loadUserInfo();
            }
        }

    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        hideLoading();
        // Concatenating an empty string shows "null" rather than failing when the message is null.
        ToastUtil.s(getContext(), errorMsg + "");
    }

    public void setRate(float rate, int scale) {
        this.rate = rate;
        this.scale = scale;
    }

}
