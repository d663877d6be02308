/*
 * Dialog-style activity asking the user to finish a verification before chatting. The intent's
 * type extra picks the real-name wording (2) or the video wording (1). The go button routes to the
 * authorisation screen through ARouter and finishes; the close icon only finishes.
 */
package com.fentavo.commonlibrary.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;

public class CertDialogActivity extends BaseActivity {

    private TextView titleText;
    private TextView goButton;
    private TextView descText;
    private ImageView closeIcon;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cert_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tvTitle);
        goButton = findViewById(R.id.tvGo);
        descText = findViewById(R.id.tvDesc);
        closeIcon = findViewById(R.id.ivClose);
        if (getIntent() != null) {
            int type = getIntent().getIntExtra("type", 0);
            // A missing extra reads as 0 and leaves the layout's own title and description
            // untouched.
            if (type != 0) {
                showType(type);
            }
        }
        goButton.setOnClickListener(this::onGoClick);
        closeIcon.setOnClickListener(this::onCloseClick);
    }

    private void onGoClick(View view) {
        ARouter.getInstance().build("/app/MyAuthorizeActivity").navigation();
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    public void showType(int type) {
        SpannableStringBuilder description = null;
        // Fully opaque colour in ARGB form, used to highlight part of the description.
        ForegroundColorSpan color_orange = new ForegroundColorSpan(Color.parseColor("#fff9233b"));
        if (type == 2) {
            titleText.setText("实名认证");
            description = new SpannableStringBuilder("完成实名认证才可以和小哥哥聊天哦~");
        } else if (type == 1) {
            titleText.setText("视频认证");
            description = new SpannableStringBuilder("完成视频认证才可以和小哥哥聊天哦~");
        }
        // Colours characters 2 to 5 inclusive. In both texts these are the four-character
        // verification name, for example 实名认证 for type 2.
        description.setSpan(color_orange, 2, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(description);
    }
}
