/*
 * Notice dialog with a "go" button and a "don't show again" row. Each tap on the row flips a
 * stored boolean under the key "f_av" and swaps the check icon to match. Unlike KnowDialog, it
 * stays cancelable by back press and outside touch.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.SP;

public class KnowNoMoreDialog extends Dialog {

    private TextView goButton;
    private View noMoreLayout;
    private ImageView checkImage;


    public KnowNoMoreDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_me_know);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    private void initViews() {
        checkImage = findViewById(R.id.ivKnow);
        noMoreLayout = findViewById(R.id.lay_tips_no_more);
        goButton = findViewById(R.id.tvGo);
        goButton.setOnClickListener(this::onGoClicked);
        noMoreLayout.setOnClickListener(this::toggleNoMore);
    }

    private void onGoClicked(View view) {
        dismiss();
    }

    /**
     * Reads "f_av" with a default of true and writes the opposite: false becomes true with the
     * checked icon, and true becomes false with the unchecked icon. The icon is not set from the
     * stored value at creation, so it shows whatever the layout defines until the first tap.
     */
    private void toggleNoMore(View view) {
        Boolean showGuidePage = (Boolean) SP.get("f_av", true);
        if (!showGuidePage) {
            SP.put("f_av", true);
            checkImage.setImageResource((R.mipmap.checked));
        } else {
            SP.put("f_av", false);
            checkImage.setImageResource((R.mipmap.un_check));
        }

    }
    /**
     * Replaces the built-in dismiss listener, so the caller's listener must dismiss if that is
     * wanted. goButton is null before onCreate.
     */
    public void setGoClickListener(View.OnClickListener listener){
        goButton.setOnClickListener(listener);
    }

}
