/*
 * Balance prompt built from the server's BalanceNewBean: flag 1 is "余额不足" (first recharge of
 * any amount brings gifts) with "去充值", any other flag is "充值成功" with the rewards and
 * "立即领取"; both show the cloud and rainbow amounts. Without a handler of the caller on
 * getConfirmButton, "去充值" closes it and opens the recharge prompt (BalanceDialog, kept in
 * secondInstance) and "立即领取" closes it with "领取成功~". The latest dialog is kept in the
 * static instance so a new one can replace it.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;

public class BalanceDialog2 extends Dialog {
    /** the balance prompt created last */
    public static BalanceDialog2 instance;
    /** the recharge prompt the last "去充值" opened */
    public static Dialog secondInstance;

    /** the context it was shown on (the activity), handed on to the recharge prompt */
    private final Context host;
    private final BalanceNewBean balance;
    /** the caller's mode, handed on to the recharge prompt (3: open the wallet screen) */
    private final int type;
    private View confirmButton;

    private BalanceDialog2(Context context, BalanceNewBean balance, int type) {
        super(context, R.style.loading_dialog);
        this.host = context;
        this.balance = balance == null ? new BalanceNewBean() : balance;
        this.type = type;
    }

    public static BalanceDialog2 create(Context context, BalanceNewBean balance, int type) {
        instance = new BalanceDialog2(context, balance, type);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_balance_new);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        boolean lowBalance = balance.getFlag() == 1;
        ImageView icon = findViewById(R.id.balanceNewIcon);
        ImageLoader.loadImage(getContext(),
                lowBalance ? R.drawable.balance_new_icon : R.drawable.balance_new_success_icon, icon);
        ((TextView) findViewById(R.id.balanceNewTitle)).setText(lowBalance ? "余额不足" : "充值成功");
        ((TextView) findViewById(R.id.balanceNewDesc))
                .setText(lowBalance ? "首次充值任意金额可得豪礼" : "充值成功以下奖励会发放到您的账户");
        ((TextView) findViewById(R.id.balanceNewCloudNum)).setText(String.valueOf(balance.getCloud()));
        ((TextView) findViewById(R.id.balanceNewRainbowNum)).setText(String.valueOf(balance.getRainbow()));
        ((TextView) findViewById(R.id.balanceNewBtnText)).setText(lowBalance ? "去充值" : "立即领取");
        findViewById(R.id.tvBalanceNewClose).setOnClickListener(v -> dismiss());
        confirmButton = findViewById(R.id.btnChargell);
        confirmButton.setOnClickListener(v -> onConfirm(lowBalance));
    }

    /** "去充值" / "立即领取" */
    public View getConfirmButton() {
        if (confirmButton == null) {
            create();
        }
        return confirmButton;
    }

    private void onConfirm(boolean lowBalance) {
        dismiss();
        if (!lowBalance) {
            ToastUtil.s(getContext(), "领取成功~");
            return;
        }
        if (secondInstance != null && secondInstance.isShowing()) {
            secondInstance.dismiss();
        }
        BalanceDialog recharge = new BalanceDialog(host, type);
        secondInstance = recharge;
        recharge.show();
        recharge.setGoVisible(true);
    }
}
