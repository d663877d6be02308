/*
 * Shows a recommended gift: picture, description and price come from the GiftRecommend passed in,
 * and each part is hidden when its value is missing. The dialog wires only its own close icon. The
 * send and "know" layouts are handed out through getters so the caller can attach listeners, which
 * works only after onCreate has looked them up. Every show records an analytics event.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

/**
 * 礼物推荐弹窗
 */
public class GiftRecommendDialog extends Dialog {
    private TextView imageTextView;//礼物描述
    private TextView giftCountText;//礼物价格
    private ImageView giftImage;
    private RelativeLayout giftRoot;
    private LinearLayout giftButtonLayout;//送礼按钮
    /**
     * Used only to load the gift image.
     */
    private Context context;
    private ImageView closeImage;
    /**
     * Must be non-null, because bindGift reads it without checks.
     */
    private GiftRecommend giftRecommend;
    private LinearLayout knowGiftLayout;
    private LinearLayout giftImageLayout;

    public GiftRecommendDialog(@NonNull Context context, GiftRecommend giftRecommend) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.giftRecommend = giftRecommend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_math);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(layoutParams);
        // initViews must come before bindGift and bindClose, which use the views it finds.
        initViews();
        bindGift();
        bindClose();

    }

    private void initViews() {
        imageTextView = findViewById(R.id.mathImgText);
        giftCountText = findViewById(R.id.mathGiftText);
        giftImage = findViewById(R.id.mathImg);
        giftRoot = findViewById(R.id.mathRl);
        giftButtonLayout = findViewById(R.id.btnGiftll);
        knowGiftLayout = findViewById(R.id.knowGiftLL);
        giftImageLayout = findViewById(R.id.giftImgLL);
        closeImage = findViewById(R.id.ivMathClose);
    }

    public void bindGift() {
        // The description is made visible here too, but the next block hides it again when content
        // is null.
        if (giftRecommend.getImage() != null) {
            giftImageLayout.setVisibility(View.VISIBLE);
            imageTextView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, giftRecommend.getImage(), giftImage);
        } else {
            // INVISIBLE rather than GONE keeps the image slot's space, so the layout does not
            // shift.
            giftImageLayout.setVisibility(View.INVISIBLE);
        }

        if (giftRecommend.getContent() != null) {
            imageTextView.setVisibility(View.VISIBLE);
            imageTextView.setText(giftRecommend.getContent() + "");
        } else {
            imageTextView.setVisibility(View.INVISIBLE);
        }

        // A zero price hides the line completely; a price of 120 renders "礼物（共120彩虹)".
        if (giftRecommend.getPrice() != 0) {
            giftCountText.setVisibility(View.VISIBLE);
            giftCountText.setText("礼物（共" + giftRecommend.getPrice() + "彩虹)");
        } else {
            giftCountText.setVisibility(View.GONE);
        }
    }

    public void bindClose() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftRecommendDialog.this.dismiss();
            }
        });

    }


    @Override
    public void show() {
        super.show();
        // Logged after super.show on every call, so showing the same dialog twice records two
        // events.
        UmengEventUtil.onEvent(getContext(), "siliao_songliwu");
    }

    /**
     * Null until onCreate. The dialog sets no listener on it, so tapping it does not dismiss on
     * its own.
     */
    public LinearLayout getGiftButtonLayout() {
        return giftButtonLayout;
    }

    public LinearLayout getKnowGiftLayout() {
        return knowGiftLayout;
    }
}
