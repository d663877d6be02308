/*
 * Withdraw cash to an Alipay account: shows what can be withdrawn and the smallest amount,
 * checks the form and submits; the server decides and answers with the cash left.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.presenter.WithDrawPresenter;
import com.fentavo.interevent.view.WithDrawView;

/**
 * Screen of the withdraw flow, driven by WithDrawPresenter: it shows the loading state before each
 * request, and each of the three view callbacks (showWithDraw, showWithDrawResult, onError) hides
 * it again.
 */
public class WithDrawActivity extends AbsBaseActivity<WithDrawPresenter> implements WithDrawView {
    private TextView cashText;
    private TextView tipText;
    private EditText moneyInput;
    private EditText accountInput;
    private EditText nameInput;

    @Override
    protected WithDrawPresenter createPresenter() {
        return new WithDrawPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("提现");
        // All views are bound before the request starts, because the presenter's callbacks write
        // into these fields.
        findView(R.id.ivBack).setOnClickListener(v -> finish());
        cashText = findView(R.id.tvWithDrawCash);
        tipText = findView(R.id.tvWithDrawTip);
        moneyInput = findView(R.id.etWithDrawMoney);
        accountInput = findView(R.id.etWithDrawAccount);
        nameInput = findView(R.id.etWithDrawName);
        findView(R.id.tvWithDrawSubmit).setOnClickListener(v -> submit());
        // The info request runs once per screen creation; until it answers, the cash and tip text
        // keep whatever the layout holds.
        showLoading();
        getPresenter().loadWithDrawInfo();
    }

    /**
     * Only emptiness is checked, after trimming; the amount is sent as typed text, so its number
     * format and the minimum are left to the server.
     */
    private void submit() {
        String money = moneyInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.s(this, "请输入提现金额");
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            ToastUtil.s(this, "请填写支付宝账号和真实姓名");
            return;
        }
        showLoading();
        getPresenter().submitWithDraw(money, account, name);
    }

    @Override
    public void showWithDraw(WithDrawBean bean) {
        hideLoading();
        // On null data the loading state is already hidden and the fields keep their earlier text.
        if (bean == null) {
            return;
        }
        cashText.setText(bean.getCash());
        tipText.setText("最低提现" + bean.getMinMoney() + "元");
        // The name is prefilled only together with a saved account, even if that name is empty.
        if (!TextUtils.isEmpty(bean.getAccount())) {
            accountInput.setText(bean.getAccount());
            nameInput.setText(bean.getRealName());
        }
    }

    @Override
    public void showWithDrawResult(WithDrawBean bean) {
        hideLoading();
        // Only the amount is cleared; account and name stay filled for the next withdrawal.
        moneyInput.setText("");
        if (bean != null) {
            cashText.setText(bean.getCash());
        }
        ToastUtil.s(this, "提现申请已提交");
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // String concatenation makes a null message show as the text "null" rather than passing
        // null on.
        ToastUtil.s(this, msg + "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
