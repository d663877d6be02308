/*
 * Password screen that both sets and checks the teenager-mode password and flips the teenager-mode
 * flag in UserPrefs when the entered code matches. When the flag is true, the first
 * VerificationCodeView is shown; a completed entry is saved with UserPrefs.setTeenagerModeFirstPassword,
 * and the page switches to the second view for confirmation. When the flag is false, only the
 * second view is shown, so the entry is checked directly against the stored password. A match sets
 * the flag to the inverse of passwordFlag, hands a TeenagerModeEvent to the default EventBus,
 * where TeenagerModeActivity has a main-thread handler for that type, and finishes; a mismatch
 * only shows a toast.
 */
package com.galnotix.cn.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.setting.bean.TeenagerModeEvent;
import com.galnotix.cn.setting.presenter.SettingPresenter2;
import com.galnotix.cn.setting.view.contract.SettingView2;
import com.galnotix.cn.util.verificationCodeView.VerificationCodeView;
import com.galnotix.cn.util.verificationCodeView.WiseEditText;

import org.greenrobot.eventbus.EventBus;

public class TeenagerModePasswordActivity extends AbsBaseActivity implements SettingView2 {
    private TextView tvPageTitle;   //页面标题
    private VerificationCodeView viewPasswordSetting;// 密码输入框  首次输入
    private VerificationCodeView viewPasswordSure;// 确认密码输入框
    private TextView tvSubtitle;// 副标题
    private TextView tvDesc;// 描述
    private ImageView ivBack;
    private String password;
    private String confirmPassword;
    /**
     * From extra_teenager_mode_password_flag. The success path writes !passwordFlag back to
     * UserPrefs, so this value decides which way the flag flips.
     */
    private boolean passwordFlag;
    private int fromFlag;
    /**
     * From extra_teenager_mode_isopen_flag; it chooses the title and description texts and which
     * mismatch toast is shown.
     */
    private boolean isOpen;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teenager_mode_password;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createTeenagerPresenter();
    }

    /**
     * Uses the same CLEAR_TOP | SINGLE_TOP launch as TeenagerModeActivity.start. initData reads
     * all three extras, and a missing one reads as false or 0.
     */
    public static void start(Context mContext, boolean passwordFlag, int fromFlag, boolean isOpen) {
        Intent intent = new Intent();
        intent.putExtra("extra_teenager_mode_password_flag", passwordFlag);//代表通过此flag为true代表青少年模式开启事输入密码进入
        intent.putExtra("extra_teenager_mode_password_from_flag", fromFlag);//代表通过此flag判断从哪个界面进入到此界面的
        intent.putExtra("extra_teenager_mode_isopen_flag", isOpen);//代表通过此flag判断是开启还是关闭青少年模式
        intent.setClass(mContext, TeenagerModePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These lookups must run before bindListeners, which dereferences ivBack and both code
        // views.
        tvPageTitle = (TextView) findView(R.id.title);
        tvSubtitle = (TextView) findView(R.id.teenager_password_title);
        tvDesc = (TextView) findView(R.id.teenager_password_dec);
        viewPasswordSetting = (VerificationCodeView) findView(R.id.view_password_setting);
        viewPasswordSure = (VerificationCodeView) findView(R.id.view_password_sure);
        ivBack = (ImageView) findView(R.id.teenager_password_ivBack);

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras the method stops here, before the texts are set and before bindListeners,
        // so no entry is handled.
        if (bundle == null) {
            return;
        }
        passwordFlag = bundle.getBoolean("extra_teenager_mode_password_flag");
        fromFlag = bundle.getInt("extra_teenager_mode_password_from_flag");
        isOpen = bundle.getBoolean("extra_teenager_mode_isopen_flag");
        UserPrefs.getTeenagerModeFirstPassword();
        // With isOpen true, the title and description follow the current flag: title and content
        // when it is on, title1 and content1 when it is off. With isOpen false, they are always
        // the title2 and content2 pair.
        if (isOpen) {
            //代表当前状态为未开启青少年模式，需要请输入密码
            tvPageTitle.setText(UserPrefs.isTeenagerModeOpen() ? getResources().getString(R.string.teenager_mode_password_title) : getResources().getString(R.string.teenager_mode_password_title1));
            tvDesc.setText(UserPrefs.isTeenagerModeOpen() ? getResources().getString(R.string.teenager_mode_password_content) : getResources().getString(R.string.teenager_mode_password_content1));
        } else {
            //代表当前状态为已开启青少年模式，需要请输入密码
            tvPageTitle.setText(getResources().getString(R.string.teenager_mode_password_title2));
            tvDesc.setText(getResources().getString(R.string.teenager_mode_password_content2));
        }
        tvSubtitle.setText(getResources().getString(R.string.teenager_mode_password_subtitle));
        // Exactly one code view is visible: the first, setting view when the flag is true, and the
        // second, confirm view when it is false.
        viewPasswordSetting.setVisibility(UserPrefs.isTeenagerModeOpen() ? View.VISIBLE : View.GONE);
        viewPasswordSure.setVisibility(UserPrefs.isTeenagerModeOpen() ? View.GONE : View.VISIBLE);
        bindListeners();
    }

    public void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (viewPasswordSetting != null) {
            viewPasswordSetting.setVerificationCodeListener(new VerificationCodeView.VerificationCodeListener() {
                @Override
                public void onInputCompleted(WiseEditText wiseEditText) {
                    // The first entry is written to UserPrefs at once, and the confirm listener
                    // compares against that stored value rather than this field.
                    password = viewPasswordSetting.getContent();
                    UserPrefs.setTeenagerModeFirstPassword(password);
                    tvSubtitle.setText(getResources().getString(R.string.teenager_mode_password_surePassword));
                    // Focus moves from the first view to the second and their visibility swaps, so
                    // the next completed entry goes to the confirm listener.
                    viewPasswordSetting.setFocusable(false);
                    viewPasswordSetting.setFocusableInTouchMode(false);
                    viewPasswordSure.setFocusable(true);
                    viewPasswordSure.setFocusableInTouchMode(true);
                    viewPasswordSetting.setVisibility(View.GONE);
                    viewPasswordSure.setVisibility(View.VISIBLE);
                    // Texts are reset for the confirm step: title1 and content1 when isOpen is
                    // true, otherwise title2 and content2.
                    if (isOpen) {

                        tvPageTitle.setText(getResources().getString(R.string.teenager_mode_password_title1));
                        tvDesc.setText(getResources().getString(R.string.teenager_mode_password_content1));
                    } else {

                        tvPageTitle.setText(getResources().getString(R.string.teenager_mode_password_title2));
                        tvDesc.setText(getResources().getString(R.string.teenager_mode_password_content2));
                    }
                }
            });
        }

        if (viewPasswordSure != null) {
            viewPasswordSure.setVerificationCodeListener(new VerificationCodeView.VerificationCodeListener() {
                @Override
                public void onInputCompleted(WiseEditText wiseEditText) {
                    confirmPassword = viewPasswordSure.getContent();
                    // Re-reads the password from UserPrefs, so in the flag-false case the
                    // comparison is against a password stored on an earlier visit to this screen.
                    password = UserPrefs.getTeenagerModeFirstPassword();
                    // TextUtils.equals treats two nulls as equal and a null against a string as
                    // unequal. For example, with passwordFlag true, a first entry of 1234 is
                    // stored and a confirm of 1234 matches, so setTeenagerModeFlag(false) runs; a
                    // confirm of 1243 leaves the flag as it was and shows a toast.
                    if (TextUtils.equals(password, confirmPassword)) {
                        //更改状态  passwordFlag 为true时代表青少年模式开启用时候用密码输入，false反之，所以要对其取反
                        UserPrefs.setTeenagerModeOpen(!passwordFlag);
                        //通知刷新界面

                        EventBus.getDefault().post(new TeenagerModeEvent(3));
                        // finish runs only on a match; on a mismatch the page stays open on the
                        // confirm view.
                        finish();
                    } else {
                        // The toast wording depends only on isOpen: the two-entries-differ message
                        // when it is true, the wrong-password message when it is false.
                        if (isOpen) {
                            ToastUtil.s(getContext(), "输入2次密码不一致！");
                        } else {
                            ToastUtil.s(getContext(), "青少年密码不正确！");
                        }

                    }
                }
            });
        }

    }


    protected SettingPresenter2 createTeenagerPresenter() {
        return new SettingPresenter2();
    }

    @Override
    public void onError(String text, int type) {
        // Shows the text through ToastUtils and then hides the loading indicator; a null text is
        // shown as the string null.
        ToastUtils.s(getContext(), "" + text);
        hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
