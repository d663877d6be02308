/*
 * Lets the user change the password by entering the old one and the new one twice. Input is
 * checked on the device before any request, in a fixed order: all fields filled, the two new
 * entries equal, then every entry between 6 and 15 characters. The first check that fails shows a
 * toast and stops. Only then does FixPwdPresenter.changePwd run, and onPwdChanged records in SP
 * that a password is set and closes the screen.
 */
package com.galnotix.cn.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.FixPwdPresenter;
import com.galnotix.cn.setting.view.contract.FixPwdView;

/**
 * 修改密码
 */
public class FixPwdActivity extends AbsBaseActivity implements FixPwdView {

    @BindView2(id = R.id.etOldPwd)
    EditText oldPwdInput;
    @BindView2(id = R.id.etPwd)
    EditText newPwdInput;
    @BindView2(id = R.id.etConfirmPwd)
    EditText confirmPwdInput;
    @BindView2(id = R.id.tvConfirm)
    TextView confirmButton;

    /**
     * The confirmation entry last read by onConfirmClick; it is overwritten on every click.
     */
    private String confirmedPwd;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ViewInjector.inject(this);
        setTitle("修改密码");
        initListeners();
    }

    private void initListeners() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onConfirmClick(View view) {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        confirmedPwd = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmedPwd)) {
            ToastUtils.s(getContext(), "请输入完整密码");
            return;
        }
        // The match check comes before the length checks, so "abc" and "abd" get the mismatch
        // toast, not the minimum-length one.
        if (!newPwd.equals(confirmedPwd)) {
            ToastUtils.s(getContext(), "两次输入密码不一致");
            return;
        }
        // Example: a 5-character old password stops here with "密码最低6位". A 16-character one passes
        // this check and stops at the next.
        if (oldPwd.length() < 6 || newPwd.length() < 6 || confirmedPwd.length() < 6) {
            ToastUtils.s(getContext(), "密码最低6位");
            return;
        }
        if (oldPwd.length() > 15 || newPwd.length() > 15 || confirmedPwd.length() > 15) {
            ToastUtils.s(getContext(), "密码不得高于15位");
            return;
        }
        showLoading();
        ((FixPwdPresenter) getPresenter()).changePwd(oldPwd, newPwd);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fix_pwd;
    }

    protected FixPwdPresenter newPresenter() {
        return new FixPwdPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPwdChanged() {
        hideLoading();
        SP.put("have_set_pwd",true);
        ToastUtils.s(getContext(), "密码修改成功");
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        ToastUtils.s(getContext(), msg + "");
    }
}
