/*
 * Level-up dialog with its own layout. onCreate sizes and centers the window, finds the views and
 * makes the close icon dismiss the dialog. Callers then fill it through setCusLevel and can attach
 * handlers to the audio and video rows through the getters.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;
import com.netease.nim.uikit.R;

public class QYLevelNewDialog extends Dialog {

    private TextView tvLevelNew, tvLevel, tvQYLevelNum, tvRainbowNum, tvAudioTalkText, tvVideoTalkText, tvLevelText;
    private ImageView ivLevelClose;
    private LinearLayout llAudio, llVideo;

    public QYLevelNewDialog(Context context) {
        // Always uses the loading_dialog style; there is no theme parameter.
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qy_level_new);
        Window window = this.getWindow();
        WindowManager.LayoutParams paramsLayout = window.getAttributes();
        // The width is the screen minus 60dp and the window background is transparent, so the
        // layout's own shape frames the content.
        paramsLayout.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        paramsLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramsLayout.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(paramsLayout);
        findIds();

        ivLevelClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void findIds() {
        llAudio = findViewById(R.id.llAudio);
        llVideo = findViewById(R.id.llVideo);
        ivLevelClose = findViewById(R.id.ivLevelClose);
        tvLevel = findViewById(R.id.tvLevel);
        tvLevelNew = findViewById(R.id.tvLevelNew);
        tvQYLevelNum = findViewById(R.id.tvQYLevelNum);
        tvRainbowNum = findViewById(R.id.tvRainbowNum);
        tvAudioTalkText = findViewById(R.id.tvAudioTalkText);
        tvVideoTalkText = findViewById(R.id.tvVideoTalkText);
        tvLevelText = findViewById(R.id.tvLevelText);
    }

    /**
     * These getters return null until onCreate has run, because the views are looked up there.
     */
    public LinearLayout getLlVideo() {
        return llVideo;
    }

    public LinearLayout getLlAudio() {
        return llAudio;
    }

    public void setCusLevel(int level, int qyNum, int rainbowNum, String audioTalk, String videoTalk, String levelText) {
        // If this is called before onCreate, the fields are still null, so the resulting
        // NullPointerException is caught here. The error is only printed, and the remaining texts
        // are left unset.
        try {
            // The same level number feeds both the headline and the badge; e.g. level 5 gives LV5
            // in tvLevel.
            String levelNew = "倾友" + level + "级";
            tvLevelNew.setText(levelNew);
            String levelStr = "LV" + level;
            tvLevel.setText(levelStr);
            String qyNumStr = "" + qyNum;
            tvQYLevelNum.setText(qyNumStr);
            String rainbowNumStr = "" + rainbowNum;
            tvRainbowNum.setText(rainbowNumStr);
            // Each null text hides its view; any non-null text is shown as given.
            if (audioTalk != null) {
                tvAudioTalkText.setVisibility(View.VISIBLE);
                tvAudioTalkText.setText(audioTalk);
            } else {
                tvAudioTalkText.setVisibility(View.GONE);
            }
            if (videoTalk != null) {
                tvVideoTalkText.setVisibility(View.VISIBLE);
                tvVideoTalkText.setText(videoTalk);
            } else {
                tvVideoTalkText.setVisibility(View.GONE);
            }
            if (levelText != null) {
                tvLevelText.setVisibility(View.VISIBLE);
                tvLevelText.setText(levelText);
            } else {
                tvLevelText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
