/*
 * Adapts the shared BaseDialog into the message shown after a successful charge. The base class
 * calls the overridden hooks for its layout, top image, title and button text. initChildren then
 * hides the large top image and loads the picture from getTopPicId into the small image view.
 */
package com.fentavo.interevent.charge;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.BaseDialog;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.interevent.R;

public class ChargeSuccessDialog  extends BaseDialog{
    public ChargeSuccessDialog(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void initChildren() {
        // Only one of the two top image views stays visible, and it is the small one that receives
        // the picture loaded below.
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        // The application context from BaseApp is used for loading instead of the dialog's own
        // context.
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.qianbao_chatu_img;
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
}
