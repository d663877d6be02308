/*
 * Dialog-style activity with two modes, chosen by the flag of a BalanceNewBean taken from the
 * intent. Flag 1 shows an insufficient-balance prompt with a recharge button; any other flag shows
 * a recharge-success reward screen. Both modes show the bean's cloud and rainbow amounts. The
 * action button either opens the charge screen or shows a claim toast, and then finishes.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;

public class BalanceDialogNewActivity extends BaseActivity {
    /**
     * Set to the running activity in initData and cleared in onDestroy when it still points at
     * the activity being destroyed.
     */
    public static BalanceDialogNewActivity instance;

    private TextView titleText;
    private TextView descText;
    private TextView cloudNumText;
    private TextView rainbowNumText;
    private TextView actionText;

    private ImageView iconView;
    private LinearLayout actionLayout;
    private ImageView closeIcon;

    private BalanceNewBean balanceBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_banalce_new_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;

        // The launching intent must carry a BalanceNewBean under balance_new_bean, because every
        // following line dereferences it.
        balanceBean = (BalanceNewBean) getIntent().getSerializableExtra("balance_new_bean");

        titleText = findViewById(R.id.balanceNewTitle);
        descText = findViewById(R.id.balanceNewDesc);
        cloudNumText = findViewById(R.id.balanceNewCloudNum);
        rainbowNumText = findViewById(R.id.balanceNewRainbowNum);
        actionText = findViewById(R.id.balanceNewBtnText);

        iconView = findViewById(R.id.balanceNewIcon);
        actionLayout = findViewById(R.id.btnChargell);
        closeIcon = findViewById(R.id.ivBalanceNewClose);

        // Only flag 1 selects the balance icon and prompt texts; flag 0 or 2, for example, both
        // get the success icon and texts.
        ImageLoader.loadImage(this, balanceBean.getFlag() == 1 ? R.drawable.balance_new_icon : R.drawable.balance_new_success_icon, iconView);

        titleText.setText(balanceBean.getFlag() == 1 ? "余额不足" : "充值成功");

        descText.setText(balanceBean.getFlag() == 1 ? "首次充值任意金额可得豪礼" : "充值成功以下奖励会发放到您的账户");

        actionText.setText(balanceBean.getFlag() == 1 ? "去充值" : "立即领取");

        // Concatenating an empty string turns the numeric amounts into text for setText, so an
        // amount of 50 displays as 50.
        cloudNumText.setText(balanceBean.getCloud() + "");

        rainbowNumText.setText(balanceBean.getRainbow() + "");

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is decided by the label set above, not by the bean's flag. Changing the
                // recharge label text therefore also changes which branch runs.
                if (actionText.getText().toString().contentEquals("去充值")) {
                    ARouter.getInstance().build("/interevent/charge/ChargeNewActivity").navigation();
                    finish();
                } else {
                    ToastUtil.s(BalanceDialogNewActivity.this, "领取成功~");
                    finish();
                }
            }
        });
    }
}
