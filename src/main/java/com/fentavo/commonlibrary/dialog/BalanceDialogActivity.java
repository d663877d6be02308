/*
 * Dialog-style activity that offers a recharge. The go button opens the charge screen through
 * ARouter and then finishes; the close icon only finishes.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;

public class BalanceDialogActivity extends BaseActivity {

    private TextView goButton;
    private ImageView closeButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_banalce_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title is cleared before the base class's onCreate sets up the layout.
        setTitle(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        goButton = findViewById(R.id.tvGo);
        closeButton = findViewById(R.id.ivClose);

        goButton.setOnClickListener(this::onGoClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onGoClick(View view) {
        ARouter.getInstance().build("/interevent/charge/ChargeNewActivity").navigation();
        // Finishing after navigating removes this dialog from the back stack, so returning from
        // the charge screen does not bring it back.
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }
}
