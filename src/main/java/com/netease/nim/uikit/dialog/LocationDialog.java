/*
 * Location prompt on BaseDialog. It hides the large top picture, shows the small icon slot and
 * loads its drawable there, and supplies the title and button text. setTvDesc needs initChildren
 * to have run first, because that is where the description view is looked up.
 */
package com.netease.nim.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.BaseDialog;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;

public class LocationDialog extends BaseDialog {

    private TextView tvDesc;

    public LocationDialog(Context context, int themeResId) {
        // themeResId is ignored; loading_dialog is always used.
        super(context, R.style.loading_dialog);
    }

    protected LocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initChildren() {
        tvDesc = childView.findViewById(R.id.tvDesc);
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);

        // The drawable from getTopPicId goes into the small icon view instead of the hidden large
        // one.
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.index_tc_dingwei_icon;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_location;
    }

    public void setTvDesc() {
        int mOriginColor = Color.parseColor("#fff9233b");
        ForegroundColorSpan span = new ForegroundColorSpan(mOriginColor);
        String content = "开启手机定位服务可以结识到附近的倾友哦!";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Colors characters 10 to 18 of the text (end index 19 is exclusive), so the trailing !
        // stays plain; the indices must be adjusted whenever the text changes.
        spannableString.setSpan(span, 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
    }

    @Override
    protected String getGoContent() {
        return "立即开启";
    }

    @Override
    protected String getTitle() {
        return "开启定位服务";
    }
}
