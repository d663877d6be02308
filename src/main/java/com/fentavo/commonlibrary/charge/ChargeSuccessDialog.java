/*
 * Customises BaseDialog for a successful charge by supplying the layout, the title and go content,
 * and a top picture. initChildren loads that picture into the small top image and hides the large
 * one.
 */
package com.fentavo.commonlibrary.charge;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.dialog.BaseDialog;
import com.fentavo.commonlibrary.util.ImageLoader;

public class ChargeSuccessDialog extends BaseDialog {

    public ChargeSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_charge;
    }

    @Override
    protected String getGoContent() {
        return "快去交友吧~";
    }

    @Override
    protected String getTitle() {
        return "恭喜您！充值成功";
    }

    @Override
    protected void initChildren() {
        // Hides the large top picture and shows the small one, then loads getTopPicId into it
        // using the application instance as the context.
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.qianbao_chatu_img;
    }
}
