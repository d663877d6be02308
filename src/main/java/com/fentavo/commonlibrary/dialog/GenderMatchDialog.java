/*
 * Shows a centered, fixed-width prompt that tells the user how many matches the system found, with
 * a confirm area and an exit button. It can also swap its body for link-enabled text or clickable
 * colored text. Views are looked up only in onCreate, so every public method that touches them
 * must run after the dialog has been shown once. Confirm runs the optional callback and then
 * dismisses; exit dismisses first and then notifies.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.commonlibrary.R;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.commonlibrary.ui.widget.ColorClickHelper;
import com.fentavo.commonlibrary.ui.widget.ColorClickTextView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;

public class GenderMatchDialog extends Dialog {

    private Context context;
    private TextView titleView; // 对应标题
    private TextView contentView; // 内容
    private TextView confirmButton; // 对应按钮
    private TextView exitButton;
    private LinearLayout confirmLayout;

    /**
     * Inserted verbatim into the HTML message; updateContent replaces null with "*".
     */
    private String matchedGender; // 匹配的异性数量
    private ExitListener exitListener;
    private ConfirmListener confirmListener;
    private ColorClickTextView colorContentView;


    /**
     * No confirm callback is kept here, so a confirm click only dismisses.
     */
    public GenderMatchDialog(@NonNull Context context, String matchedGender, ExitListener exitListener) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.matchedGender = matchedGender;
        this.exitListener = exitListener;
    }

    public GenderMatchDialog(@NonNull Context context, String matchedGender, ConfirmListener confirmListener, ExitListener exitListener) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.matchedGender = matchedGender;
        this.exitListener = exitListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_fillin_user_info);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width is the screen width minus dip2px(60). For example, 1080 px at 3x density gives
        // 1080 − 180 = 900 px, and centering splits the gap across both sides.
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored until setButtonTexts turns them back on.
        setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(layoutParams);
        // Order matters: updateContent and bindClicks use views that initViews has just looked up.
        initViews();
        updateContent();
        bindClicks();
    }

    private void initViews() {
        titleView = findViewById(R.id.inputInfoTitle);
        contentView = findViewById(R.id.inputInfoContent);
        confirmButton = findViewById(R.id.btnInputInfoText);
        exitButton = findViewById(R.id.tvExitInputInfo);
        confirmLayout = findViewById(R.id.btnInputInfoll);
        colorContentView = findViewById(R.id.tv_color_content);
    }

    public void updateContent() {
        // Writes the fallback back into the field, so later calls also see "*". For example, null
        // yields "系统为您匹配*位异性…", and "12" shows 12 in the pink font color.
        matchedGender = matchedGender == null ? "*" : matchedGender;
        String text = "系统为您匹配<font color=\"" + "#FB5A72" + "\">" + matchedGender + "</font>位异性，登录后可见哦~";
        contentView.setText(Html.fromHtml(text));
    }

    public void bindClicks() {
        // The click target is the whole confirm layout, not just the confirm text view.
        confirmLayout.setOnClickListener(this::onConfirmClicked);
        exitButton.setOnClickListener(this::onExitClicked);
    }

    private void onConfirmClicked(View view) {
        if (confirmListener != null) {
            confirmListener.confirm();
        }
        // The callback runs before dismiss, so it still sees the dialog showing.
        dismiss();
    }

    private void onExitClicked(View view) {
        // Dismissed before notifying, so the exit callback sees the dialog already closed.
        dismiss();
        if (exitListener != null) {
            exitListener.exit();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    // 设置按钮文字
    public void setButtonTexts(String confirmText, String exitText) {
        // Also re-enables dismiss on outside touch, overriding onCreate. It needs onCreate to have
        // run, because until then the button fields are null.
        confirmButton.setText(confirmText);
        exitButton.setText(exitText);
        setCanceledOnTouchOutside(true);
    }

    public void showSpannableContent(String confirmText, String exitText, SpannableString spannableString) {
        setButtonTexts(confirmText, exitText);
        // Shows the plain content view and hides the colored one. LinkMovementMethod lets
        // clickable spans in the SpannableString receive taps.
        contentView.setVisibility(View.VISIBLE);
        colorContentView.setVisibility(View.GONE);
        contentView.setText(spannableString);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // 显示带颜色变化的内容
    public void showColorContent(String confirmText, String exitText) {
        setButtonTexts(confirmText, exitText);
        colorContentView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // The helper reports which segment was tapped as an int, and openAgreementPage maps that
        // int to a page.
        ColorClickHelper.setClickListener(colorContentView, this::openAgreementPage);
    }


    private void openAgreementPage(int type) {
        // 0 opens the user agreement and 1 the privacy policy; any other value does nothing.
        if (type == 0) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
        }
        if (type == 1) {
            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
        }
    }


    public interface ExitListener {
        void exit();
    }

    public interface ConfirmListener {
        void confirm();
    }


}
