/*
 * Level-up dialog on BaseDialog that supplies an upgrade picture, a layout and confirm-button
 * text, and fills the title and LV badge for a given level.
 */
package com.netease.nim.uikit.dialog;

import android.content.Context;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.BaseDialog;
import com.netease.nim.uikit.R;

public class LevelDialog extends BaseDialog {

    public LevelDialog(Context context, int themeResId) {
        // The themeResId argument is ignored; DialogStyle is always used.
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected int getTopPicId() {
        return R.drawable.chat_shengji_img;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_level;
    }

    public void setCusTitle(int level) {
        // Title wording depends on BaseApp.isIsMan(), while the badge is the same for both; e.g.
        // level 3 gives LV3.
        if (BaseApp.isIsMan()) {
            getTVTitle().setText("恭喜您！升为彩虹 " + level + " 级");
        } else {
            getTVTitle().setText("恭喜您！升为魅力值 " + level + " 级");
        }
        getTVLevel().setText("LV" + level);
    }

    @Override
    protected String getGoContent() {
        return "我知道了";
    }

    @Override
    protected String getTitle() {
        return "";
    }
}
