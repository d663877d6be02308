/*
 * Replaces the SecVerify one-key login page with a custom layout and routes the user's choices
 * back to the SDK's own hidden controls. setupView, called from onCreate, reads the operator code,
 * hides the SDK's body and title, and inflates the custom layout into the SDK container. It also
 * fills the slogan and mounts the consent row built by initPrivacyView. onResume runs after
 * onCreate and relies on the views found there: it copies the masked number from the SDK's text
 * view and wires the custom login button. That button logs in directly when checkIcon is selected,
 * and otherwise asks for consent in a dialog first.
 */
package com.galnotix.cn.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.GenderMatchDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;

public class OneKeyLoginAdapter extends LoginAdapter {

    private LinearLayout containerView;
    private ViewGroup bodyView;
    private RelativeLayout titleLayout;
    private Button sdkLoginBtn;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;
    private Activity activity;
    /**
     * Read once in setupView and compared against the three codes below; any other value leaves
     * both the slogan and the operator terms text empty.
     */
    private String operatorName;
    private String serviceName;
    /**
     * Written by every buildAgreementText call and read only when the operator-terms link is
     * clicked; it stays null when the operator code matches none of the three.
     */
    private String agreementUrl ;
    private View rootView ;
   private ImageView logoView ;
   private TextView mobileText ;
   private Button loginButton ;
    private final String unicomCode = "CUCC";
    private final String mobileCode = "CMCC";
    private final String telecomCode = "CTCC";
    private  TextView otherLoginText;
   private LinearLayout agreementContainer ;
    private   TextView sloganText ;
    /**
     * The visible consent toggle; its selected state, not the SDK's checkbox, decides whether
     * login proceeds or the agreement dialog opens.
     */
    private   ImageView checkIcon;
   private TextView privacyText ;

    @Override
    public void onCreate() {
        super.onCreate();
        setupView();
    }

    /**
     * 根据传递过来的运营商名称来动态设置自定义UI的显示
     */
    private void setupView() {
        // Any exception stops setup at that step, so every field meant to be assigned after it
        // keeps its previous value.
        try {
            this.bodyView = this.getBodyView();
            this.containerView = (LinearLayout) this.getContainerView();
            this.activity = getActivity();
            this.titleLayout = getTitlelayout();
            this.sdkLoginBtn = getLoginBtn();
            this.securityPhoneText = getSecurityPhoneText();
            this.agreementCheckbox = getAgreementCheckbox();
            //获取运营商信息
            operatorName = getOperatorName();
            // Empty default so an unrecognised operator code shows a blank slogan instead of
            // keeping an earlier value.
            serviceName = "";
            if (operatorName.equals(unicomCode)) {
                serviceName = activity.getString(R.string.service_name);
            } else if (operatorName.equals(mobileCode)) {
                serviceName = activity.getString(R.string.sec_verify_page_one_key_login_hint_service_applier_cmcc);
            } else if (operatorName.equals(telecomCode)) {
                serviceName = activity.getString(R.string.sec_verify_page_one_key_login_hint_service_applier);
            }
            // The SDK views are hidden rather than removed: the SDK's login button and number text
            // stay reachable through sdkLoginBtn and getSecurityPhoneText.
            bodyView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            rootView = View.inflate(activity, R.layout.layout_mob_login,null);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            // The container is cast to LinearLayout, so LinearLayout params are used to make the
            // custom layout fill it.
            containerView.addView(rootView,rootParams);
            // Clears the container's background so only the inflated layout's own background
            // shows.
            containerView.setBackground(null);
            logoView = rootView.findViewById(R.id.iv_logo);
            mobileText = rootView.findViewById(R.id.tv_mobile);
            loginButton = rootView.findViewById(R.id.btn_login);
            otherLoginText = rootView.findViewById(R.id.tv_other);
            agreementContainer = (LinearLayout)rootView.findViewById(R.id.agreement_container);
            sloganText = rootView.findViewById(R.id.sec_verify_page_login_slogan);
            sloganText.setText(serviceName);
            otherLoginText.setOnClickListener(this::onSwitchLoginClick);
            mobileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Must run after agreementContainer is found and operatorName is set, because it adds
            // into that container and builds text from the operator.
            initPrivacyView();

            View lay_tips = (View)rootView.findViewById(R.id.lay_tips);
            TextView tv_newer_tips = (TextView) rootView.findViewById(R.id.tv_newer_tips2);
            // The tips row shows only for a theme with a positive count; for example, a count of
            // 20 renders "20畅聊金".
            ThemeBean bean  = SP.getTheme();
            if (bean != null&& bean.getCloudCounts() >0) {
                lay_tips.setVisibility(View.VISIBLE);
                tv_newer_tips.setText(bean.getCloudCounts()+"畅聊金");
            }else{
                lay_tips.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Without the custom consent row the custom page cannot be used, so the SDK's own
            // page is shown again.
            if (checkIcon == null) {
                if (rootView != null && containerView != null) {
                    containerView.removeView(rootView);
                }
                if (bodyView != null) {
                    bodyView.setVisibility(View.VISIBLE);
                }
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens LoginCodeActivity with the boolean extra "key" set to true.
     */
    private void onSwitchLoginClick(View view) {
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        intent.putExtra("key",true);
        activity.startActivity(intent);
    }

    /**
     * Logs the event, then marks both the SDK's checkbox and the visible icon as agreed before
     * clicking the SDK's hidden button, so the SDK sees consent at the moment of its own login
     * click.
     */
    private void oneKeyLogin() {
        UmengEventUtil.onEvent(AppContext.getInstance(),"sjhm_yjdl");
        agreementCheckbox.setChecked(true);
        checkIcon.setSelected(true);
        sdkLoginBtn.performClick();
    }

    /**
     * The dialog's confirm action runs onAgreeConfirmed, which logs in; its other action is
     * doNothing. The dialog text uses grey body text with red titles, whereas the on-page consent
     * row uses translucent white with white titles.
     */
    private void showAgreementDialog() {
        GenderMatchDialog confirmDialog = new GenderMatchDialog(activity,null,this::onAgreeConfirmed, OneKeyLoginAdapter::doNothing);
        confirmDialog.show();
        int color = Color.parseColor("#F9253D");
        int agreementColor = BaseApp.getInstance().getResources().getColor(R.color.color_grey_666666);
        confirmDialog.showSpannableContent("同意","不同意",buildAgreementText(agreementColor,color));
    }

    /**
     * No-op passed for the decline action, so refusing leaves consent unticked and no login
     * starts.
     */
    private static void doNothing() {
    }

    private void onAgreeConfirmed() {
        oneKeyLogin();
    }

    /**
     * Builds the consent row under the custom layout, with the same agreement text as the dialog
     * in lighter colours.
     */
    private void initPrivacyView() {
        View privacyLayout = View.inflate(activity,R.layout.layout_mob_login_privacy,null);
        privacyText = privacyLayout.findViewById(R.id.tvColorClick);
        checkIcon =  privacyLayout.findViewById(R.id.sec_verify_page_one_key_login_checkbox);
        //使链接可点击
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        int color = Color.parseColor("#FFFFFF");
        int agreementColor = BaseApp.getInstance().getResources().getColor(R.color.colorWhite60);
        privacyText.setText(buildAgreementText(agreementColor,color));
        agreementContainer.addView(privacyLayout);
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the icon or the text flips the same selected flag that the login button
                // checks.
                checkIcon.setSelected(!checkIcon.isSelected());
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIcon.setSelected(!checkIcon.isSelected());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mobileText == null || loginButton == null || checkIcon == null) {
            return;
        }
        // Refreshed on every resume, copying whatever masked number the SDK currently shows.
        mobileText.setText(getSecurityPhoneText().getText());
        // The listener is set again on each resume, so the newest one replaces the earlier one.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkIcon.isSelected()) {
                    showAgreementDialog();
                    return;
                }
                oneKeyLogin();
            }
        });
    }

    /**
     * 根据不同的运营商,拼成不同的字符串
     * @return SpannableString
     */
    private SpannableString buildAgreementText(int richColorNormal,int richColorClick) {
        String agreementText;
        if (operatorName.equals(mobileCode)) {
            agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            agreementText = "《中国移动认证服务条款》";
        } else if (operatorName.equals(unicomCode)) {
            agreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            agreementText = "《中国联通认证服务条款》";
        } else if (operatorName.equals(telecomCode)) {
            agreementUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            agreementText = "《中国电信认证服务条款》";
        } else {
            agreementText = "";
        }
        String protocol = "我已阅读并同意"+agreementText+"和《用户协议》和《隐私政策》并授权星语使用本机号码";
        SpannableString spannableString = new SpannableString(protocol);
        // For an unknown operator agreementText is empty, so indexOf returns 0 and its spans cover
        // zero characters at the start.
        int protocolStartIndex = protocol.indexOf(agreementText);
        // Base colour for the whole sentence is added first; the highlight spans added later
        // override it on the titles.
        spannableString.setSpan(new ForegroundColorSpan(richColorNormal),0,protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Super is not called, so the default link colour and underline are not applied;
                // the title colour comes only from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Reads the agreementUrl field at click time, so it opens the URL from the most
                // recent build.
                WebViewActivity.start(activity, agreementUrl, agreementText);
            }
        }, protocolStartIndex, protocolStartIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(richColorClick), protocolStartIndex, protocolStartIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置超链接
        String userAgreement = "《用户协议》";
        if(!TextUtils.isEmpty(userAgreement)) {
            protocolStartIndex = protocol.indexOf(userAgreement);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }
            }, protocolStartIndex, protocolStartIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置颜色
            spannableString.setSpan(new ForegroundColorSpan(richColorClick), protocolStartIndex, protocolStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //设置超链接
        String userPrivate = "《隐私政策》";
        if(!TextUtils.isEmpty(userPrivate)) {
            // Searched from the end; the title occurs only once, so the result equals a forward
            // search.
            protocolStartIndex = protocol.lastIndexOf(userPrivate);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                }
            }, protocolStartIndex, protocolStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置颜色
            spannableString.setSpan(new ForegroundColorSpan(richColorClick), protocolStartIndex, protocolStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also closes the SDK's authorisation page when this adapter is destroyed.
        SecVerify.finishOAuthPage();
    }

}
