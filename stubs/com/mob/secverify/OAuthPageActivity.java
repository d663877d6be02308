/*
 * Stand-in for MobTech SecVerify (not available here): the authorisation page opened by
 * SecVerify.verify. Built in code: a vertical container holding a title bar and a body with the
 * masked number, the operator line, the login button and the agreement row. The app's
 * LoginAdapter (SecVerify.setAdapterClass) is attached to these views and follows the page's
 * lifecycle. The login button, with the agreement ticked, hands one VerifyResult per verify call
 * to the GetTokenCallback: token "secverify:<phone>", the number from SecVerify.setPhoneNumber.
 * Back or the title's back arrow report SecVerify.CODE_USER_CANCELLED and close the page.
 */
package com.mob.secverify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.LoginAdapter;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class OAuthPageActivity extends Activity implements LoginAdapter.Page {
    private static final String TAG = "SecVerify";
    private static WeakReference<OAuthPageActivity> current = new WeakReference<>(null);

    private SecVerify.Session session;
    private UiSettings settings;
    private LoginAdapter adapter;

    private LinearLayout container;
    private RelativeLayout titleLayout;
    private LinearLayout body;
    private TextView phoneText;
    private Button loginButton;
    private CheckBox agreementCheckbox;

    private boolean openReported;
    private boolean agreementPageOpen;
    private boolean tokenDelivered;

    /** The open page, if any. */
    static OAuthPageActivity current() {
        return current.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        session = SecVerify.session;
        settings = SecVerify.uiSettings != null ? SecVerify.uiSettings : new UiSettings.Builder().build();
        if (session == null) {
            // Recreated after the process lost its verify call: nothing to answer to.
            finish();
            return;
        }
        current = new WeakReference<>(this);
        applyWindowStyle();
        buildViews();
        setContentView(container);
        applyTransition();
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recordLocations();
                    }
                });
        attachAdapter();
    }

    private void attachAdapter() {
        Class<? extends LoginAdapter> cls = SecVerify.adapterClass;
        if (cls == null) {
            return;
        }
        try {
            adapter = cls.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "cannot create " + cls.getName(), e);
            adapter = null;
            return;
        }
        adapter.attach(this);
        adapter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
        if (!openReported) {
            openReported = true;
            reportPage(SecVerify.CODE_PAGE_OPENED, "授权页面已打开");
            if (session.events.pageOpened != null) {
                session.events.pageOpened.handle();
            }
        }
        if (agreementPageOpen) {
            agreementPageOpen = false;
            if (session.events.agreementPageClosed != null) {
                session.events.agreementPageClosed.handle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancelByUser();
    }

    @Override
    public void finish() {
        super.finish();
        applyTransition();
    }

    @Override
    protected void onDestroy() {
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (session != null && session.events.pageClosed != null) {
            session.events.pageClosed.handle();
        }
        super.onDestroy();
    }

    // ---- LoginAdapter.Page ----

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getContainerView() {
        return container;
    }

    @Override
    public ViewGroup getBodyView() {
        return body;
    }

    @Override
    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    public Button getLoginButton() {
        return loginButton;
    }

    @Override
    public TextView getPhoneText() {
        return phoneText;
    }

    @Override
    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    @Override
    public String getOperatorName() {
        return SecVerify.OPERATOR;
    }

    // ---- actions ----

    private void onLoginClick(View v) {
        if (session.events.loginBtnClicked != null) {
            session.events.loginBtnClicked.handle();
        }
        if (!agreementCheckbox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tokenDelivered) {
            return;
        }
        tokenDelivered = true;
        String phone = SecVerify.getPhoneNumber();
        if (session.tokenCallback != null) {
            if (TextUtils.isEmpty(phone)) {
                session.tokenCallback.onFailure(new VerifyException(-1, "no phone number set"));
            } else {
                VerifyResult result = new VerifyResult(UUID.randomUUID().toString(),
                        SecVerify.TOKEN_PREFIX + phone, SecVerify.OPERATOR);
                session.tokenCallback.onComplete((Object) result);
            }
        }
        if (SecVerify.autoFinish && !isFinishing()) {
            finish();
        }
    }

    private void cancelByUser() {
        reportPage(SecVerify.CODE_USER_CANCELLED, "用户取消登录");
        finish();
    }

    private void reportPage(int code, String desc) {
        if (session.pageCallback != null) {
            session.pageCallback.pageCallback(code, desc);
        }
    }

    private void openAgreement(String url) {
        if (session.events.agreementPageOpened != null) {
            session.events.agreementPageOpened.handle();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            agreementPageOpen = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "no viewer for " + url);
        }
    }

    // ---- views ----

    private void buildViews() {
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        titleLayout = new RelativeLayout(this);
        TextView back = new TextView(this);
        back.setText("〈");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setGravity(Gravity.CENTER);
        back.setPadding(dp(16), 0, dp(16), 0);
        back.setOnClickListener(v -> cancelByUser());
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.addView(back, backLp);
        TextView title = new TextView(this);
        title.setText("一键登录");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, titleLp);
        container.addView(titleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(dp(32), dp(48), dp(32), dp(24));

        phoneText = new TextView(this);
        phoneText.setText(mask(SecVerify.getPhoneNumber()));
        phoneText.setTextColor(Color.BLACK);
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        body.addView(phoneText, wrap());

        TextView operatorLine = new TextView(this);
        // The service line always names China Mobile in this stub; SecVerify shows the line of the
        // carrier that actually serves the SIM, so a China Unicom or China Telecom number gets
        // that carrier's text.
        operatorLine.setText("中国移动提供认证服务");
        operatorLine.setTextColor(Color.GRAY);
        operatorLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams opLp = wrap();
        opLp.topMargin = dp(8);
        body.addView(operatorLine, opLp);

        loginButton = new Button(this);
        loginButton.setText("本机号码一键登录");
        if (settings.getLoginBtnImg() != null) {
            loginButton.setBackground(settings.getLoginBtnImg());
        }
        loginButton.setOnClickListener(this::onLoginClick);
        int btnHeight = settings.getLoginBtnHeight() > 0 ? dp(settings.getLoginBtnHeight()) : dp(48);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
        btnLp.topMargin = dp(40);
        body.addView(loginButton, btnLp);

        LinearLayout agreementRow = new LinearLayout(this);
        agreementRow.setOrientation(LinearLayout.HORIZONTAL);
        agreementRow.setGravity(Gravity.CENTER_VERTICAL);
        agreementCheckbox = new CheckBox(this);
        agreementCheckbox.setOnCheckedChangeListener((b, checked) -> {
            if (session.events.checkboxStatusChanged != null) {
                session.events.checkboxStatusChanged.handle(checked);
            }
        });
        agreementRow.addView(agreementCheckbox, wrap());
        TextView agreementText = new TextView(this);
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        agreementText.setText(agreementText());
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementRow.addView(agreementText, wrap());
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(16);
        body.addView(agreementRow, rowLp);

        container.addView(body, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private CharSequence agreementText() {
        // The built-in agreement is always China Mobile's terms in this stub, and it has no link.
        // SecVerify names and links the terms of the carrier actually doing the check. Only the
        // two custom agreements from UiSettings are clickable here.
        SpannableStringBuilder text = new SpannableStringBuilder("登录即同意《中国移动认证服务条款》");
        appendAgreement(text, settings.getCusAgreementName1(), settings.getCusAgreementUrl1(), 1);
        appendAgreement(text, settings.getCusAgreementName2(), settings.getCusAgreementUrl2(), 2);
        return text;
    }

    private void appendAgreement(SpannableStringBuilder text, String name, final String url, final int which) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        text.append("和");
        int start = text.length();
        text.append("《").append(name).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (which == 1 && session.events.cusAgreement1Clicked != null) {
                    session.events.cusAgreement1Clicked.handle();
                }
                if (which == 2 && session.events.cusAgreement2Clicked != null) {
                    session.events.cusAgreement2Clicked.handle();
                }
                openAgreement(url);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void recordLocations() {
        UiLocationHelper helper = UiLocationHelper.getInstance();
        helper.record("title", titleLayout);
        helper.record("phone", phoneText);
        helper.record("loginBtn", loginButton);
        helper.record("checkbox", agreementCheckbox);
    }

    private void applyWindowStyle() {
        if (!settings.isImmersiveTheme() || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (settings.isImmersiveStatusTextColorBlack() && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** The page transition chosen in UiSettings, for opening and closing alike. */
    private void applyTransition() {
        if (settings == null) {
            return;
        }
        if (settings.isFadeAnim()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (settings.isTranslateAnim()) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    private static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
