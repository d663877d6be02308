/*
 * Teenager-mode prompt that exposes its two layouts so the caller can attach actions; it sets no
 * click handling itself. getInstance hands out one shared instance, while the public constructor
 * still allows separate ones.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

import io.agora.openduo.utils.LogUtils;

/**
 * 青少年模式弹窗
 */
public class TeenagerModeDialog extends Dialog {

    private LinearLayout teenagerModeLayout;
    private Context context;
    private LinearLayout knowLayout;

    /**
     * Public and static, so any code can read or replace it; getInstance creates it while it is
     * null or holds another context.
     */
    public static TeenagerModeDialog instance;

    /**
     * Created on the first call and again whenever a different context is given; otherwise
     * returned with only a log line.
     */
    public static TeenagerModeDialog getInstance(Context context){
        if (null==instance || instance.context != context){
            instance = new TeenagerModeDialog(context);
        }else{
            LogUtils.d("devuser","-->懒汉式构造函数的实例已经被创建");
        }
        return instance;
    }

    public TeenagerModeDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teenager_mode);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        // Margin of dip2px(52), narrower than the 60 used by the other dialogs here.
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 52);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    private void initViews() {
        teenagerModeLayout = findViewById(R.id.teenagerModell);
        knowLayout = findViewById(R.id.btnKnowll);
    }

    /**
     * Null until onCreate has run on the first show.
     */
    public LinearLayout getTeenagerModeLayout() {
        return teenagerModeLayout;
    }

    public LinearLayout getKnowLayout() {
        return knowLayout;
    }
}
