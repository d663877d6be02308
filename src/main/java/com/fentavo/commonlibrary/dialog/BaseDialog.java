/*
 * Frame of the app's prompt dialogs: a picture on top (large, or a small icon instead), a title,
 * the subclass's own content (setLayoutId, inflated into childView) and one main button
 * (getGoContent). The views are built in onCreate, i.e. on the first show(), and initChildren
 * then lets the subclass look up its content; the getters work from then on.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;

public abstract class BaseDialog extends Dialog {
    /** the subclass's content, inflated from setLayoutId() in onCreate */
    protected View childView;
    private ImageView ivTopPic;
    private ImageView ivTopSmall;
    private TextView tvTitle;
    private TextView tvLevel;
    private TextView tvGo;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /** the content layout below the title; 0 for none */
    protected abstract int setLayoutId();

    /** the main button's text */
    protected abstract String getGoContent();

    protected abstract String getTitle();

    /** runs once the views exist: look up childView's views here */
    protected abstract void initChildren();

    /** the top picture; 0 for none */
    protected abstract int getTopPicId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DisplayUtil.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ivTopPic = findViewById(R.id.ivDialogTopPic);
        ivTopSmall = findViewById(R.id.ivDialogTopSmall);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvLevel = findViewById(R.id.tvDialogLevel);
        tvGo = findViewById(R.id.tvDialogGo);
        tvTitle.setText(getTitle());
        tvGo.setText(getGoContent());
        int topPic = getTopPicId();
        if (topPic != 0) {
            ImageLoader.loadImage(getContext(), topPic, ivTopPic);
        } else {
            ivTopPic.setVisibility(View.GONE);
        }
        int layout = setLayoutId();
        if (layout != 0) {
            FrameLayout content = findViewById(R.id.flDialogContent);
            childView = LayoutInflater.from(getContext()).inflate(layout, content, false);
            content.addView(childView);
        }
        initChildren();
    }

    public ImageView getIvTopPic() {
        return ivTopPic;
    }

    public ImageView getIvTopSmall() {
        return ivTopSmall;
    }

    public TextView getTVTitle() {
        return tvTitle;
    }

    /** the level badge over the top picture (level-up dialog) */
    public TextView getTVLevel() {
        return tvLevel;
    }

    public TextView getTVGo() {
        return tvGo;
    }
}
