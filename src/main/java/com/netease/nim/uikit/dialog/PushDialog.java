/*
 * Notification prompt on BaseDialog. It hides the large top picture, shows the mipmap icon in the
 * small slot, and supplies the title and button text. setTvDesc relies on tvDesc, which is
 * assigned only in initChildren.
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

public class PushDialog extends BaseDialog {

    private TextView tvDesc;
    public PushDialog(Context context, int themeResId) {
        // The caller's theme is passed through as given.
        super(context, themeResId);
    }

    protected PushDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initChildren() {
        tvDesc=childView.findViewById(R.id.tvDesc);
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        // Loads the drawable from getTopPicId into the small view that was just made visible.
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.mipmap.chat_kqxxtz_icon;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_push;
    }

    public void setTvDesc(){
        int mOriginColor = Color.parseColor("#fff9233b");
        ForegroundColorSpan span = new ForegroundColorSpan(mOriginColor);
        String content = "不错过重要消息,及时回复心仪的ta！赶快开启消息提醒吧～";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Colors characters 8 to 16 (end 17 is exclusive), so the comma before and the full-width
        // ! after stay uncolored; the indices must change along with the text.
        spannableString.setSpan(span, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
    }

    @Override
    protected String getGoContent() {
        return "立即开启";
    }

    @Override
    protected String getTitle() {
        return "开启消息通知";
    }
}
