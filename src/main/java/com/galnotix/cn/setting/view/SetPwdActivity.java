/*
 * Lets the user set a first password with two input fields, a confirm button and a back button.
 * Confirm validates the pair locally, and only if every check passes does it show loading and send
 * the password through PasswordPresenter.changePassword. Success arrives in onPwdSet, which
 * records have_set_pwd so SafeAccountActivity opens FixPwdActivity next time, then closes this
 * screen.
 */
package com.galnotix.cn.setting.view;

import statusbar.util.StatusBarUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.PasswordPresenter;
import com.galnotix.cn.setting.view.contract.PasswordView;

public class SetPwdActivity extends AbsBaseActivity implements PasswordView {

    @BindView2(id = R.id.etPwd)
    EditText pwdInput;
    @BindView2(id = R.id.etConfirmPwd)
    EditText confirmPwdInput;
    @BindView2(id = R.id.tvConfirm)
    TextView confirmButton;
    @BindView2(id = R.id.ivBack)
    ImageView backButton;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));

        ViewInjector.inject(this);
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(view -> onBackClicked(view));
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: both fields filled, both equal,
     * then a length of 6 to 15 characters inclusive. For example, "abc12" typed twice passes the
     * first two checks and fails on length 5. A matching 16-character pair fails only the last
     * check.
     */
    private void onConfirmClicked(View view) {
        String pwd = pwdInput.getText().toString();
        String pwdConfirm = confirmPwdInput.getText().toString();

        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
            ToastUtils.s(getContext(), "请输入完整密码");
            return;
        }

        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.s(getContext(), "两次输入密码不一致");
            return;
        }

        // After the equality check both strings match, so testing pwdConfirm as well always gives
        // the same result.
        if (pwd.length() < 6 || pwdConfirm.length() < 6) {
            ToastUtils.s(getContext(), "密码最低6位");
            return;
        }

        if (pwd.length() > 15 || pwdConfirm.length() > 15) {
            ToastUtils.s(getContext(), "密码不得高于15位");
            return;
        }

        // 提交新密码
        showLoading();
        ((PasswordPresenter) getPresenter()).changePassword(pwd);
    }

    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void onPwdSet() {
        hideLoading();
        // Stored before finish, so the account screen's next tap on the password row sees the
        // flag.
        SP.put("have_set_pwd", true);
        ToastUtils.s(getContext(), "密码已设置");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // "" + msg shows the text "null" for a missing message; loading is cleared first so the
        // screen can be used again.
        ToastUtils.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
