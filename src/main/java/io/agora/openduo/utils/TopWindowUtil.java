/*
 * Shows an incoming call invite as a PopupWindow at the top of an activity. Its layout holds a
 * TipRelativeLayout that animates and then calls onAnimationEnd to dismiss the banner. showTips
 * builds a separate PopupWindow in topPopwindow rather than showing this instance, so the
 * overridden showAtLocation and dismiss, which only forward to super, never touch the visible
 * banner. showTips must run before the click handlers or onAnimationEnd fire, since it assigns
 * topPopwindow and the button fields they use.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import io.agora.openduo.activities.CallWindowsFloatActivity;

/**
 * Description:   邀请
 */
public class TopWindowUtil extends PopupWindow  implements TipRelativeLayout.AnimationEndCallback {


    /**
     * The popup that is actually shown; every showTips call assigns a new one, and the button
     * handlers and onAnimationEnd use it.
     */
    public  PopupWindow topPopwindow;
    private ImageView iv_reject,iv_accept;
    private Activity activity;
    private WindowManager.LayoutParams lp;

    public void showTips(final Activity activity, int videoAudioType, String channelName, String nickname, String headPicUrl, CallWindowsFloatActivity callWindowsFloatActivity) {
        this.activity = activity;


        // The banner height is fixed at 78 dp; at density 3.0, dip2px gives 78 * 3 + 0.5 = 234.5,
        // which the cast turns into 234 px.
        int showHeight = (int) dip2px(activity, 78);
        //预算悬浮窗显示的宽高
        int showWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 0);
        View viewContainer = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Inflated with a null parent, so the root's layout params are dropped and the size comes
        // only from the PopupWindow constructor.
        View popView = LayoutInflater.from(activity).inflate(R.layout.layout_video_windows, null);

        // Passed to the tip layout below as its title height.
        int statusBarHeight = getStatusBarHeight(activity);
        topPopwindow = new PopupWindow(popView, showWidth, showHeight);
        // Shown first and filled in afterward; the text, images and listeners below go onto the
        // same view the popup already holds.
        topPopwindow.showAtLocation(viewContainer, Gravity.TOP, 0, 0);
        TipRelativeLayout tipLayout = (TipRelativeLayout) popView.findViewById(R.id.floatWindowsRl);
        TextView txtNickname = popView.findViewById(R.id.txtNickname);
        TextView txtToastMessage = popView.findViewById(R.id.txtToastMessage);
         iv_reject = popView.findViewById(R.id.iv_reject);
         iv_accept = popView.findViewById(R.id.iv_accept);
        NiceImageView ivFloatWindowsImg = popView.findViewById(R.id.ivFloatWindowsImg);
        txtNickname.setText(nickname);
        txtToastMessage.setText(videoAudioType== ApiRequest.TYPE_AUDIO?"邀请与你语音聊天~":"邀请与你视频聊天~");
        if (videoAudioType== ApiRequest.TYPE_AUDIO) {
            ImageLoader.loadImage(activity, R.drawable.call_accept, iv_accept);
        } else {
            ImageLoader.loadImage(activity, R.drawable.call_accept, iv_accept);
        }
        if (!TextUtils.isEmpty(headPicUrl)) {
            ImageLoader.loadImage(activity, headPicUrl, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(activity, R.mipmap.man_avatar_normal, ivFloatWindowsImg);
        }
        // Must come after the button fields are assigned above, because the handlers use them.
        initListener(activity, callWindowsFloatActivity);
        topPopwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部不关闭，不获取焦点
        topPopwindow.setOutsideTouchable(false);
        topPopwindow.setFocusable(false);


        tipLayout.setTitleHeight(statusBarHeight);
        tipLayout.setAnimationEnd(this);
        // Starts the animation; when it ends, onAnimationEnd on this object dismisses the banner,
        // even if no button was pressed.
        tipLayout.showTips();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {


        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {


        super.dismiss();
    }


    /**
     * Looks up the status bar height through the system "status_bar_height" dimen and returns 0
     * when that resource id is not found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    private float dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the caller's int cast rounds to the nearest pixel instead of cutting
        // the fraction off.
        return dipValue * scale + 0.5f;
    }


    public void initListener(Activity activity, CallWindowsFloatActivity callWindowsFloatActivity) {

        iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEventUtil.onEvent(activity, "xiachen_guaduan");
                if (callWindowsFloatActivity != null) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                    // Reject and accept both dismiss topPopwindow after calling into the activity.
                    callWindowsFloatActivity.rejectWindowBtn();
                }
                topPopwindow.dismiss();
            }
        });

        iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                if (callWindowsFloatActivity != null) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                    // Unlike TopBlackWindowUtils, accepting here calls acceptWindowBtn directly,
                    // with no BaseApp.isIsMan() branch.
                    callWindowsFloatActivity.acceptWindowBtn();
                }
                topPopwindow.dismiss();
            }
        });

    }

    @Override
    public void onAnimationEnd() {
        // TipRelativeLayout calls this when its animation finishes; it dismisses the shown popup,
        // not this instance.
        topPopwindow.dismiss();
    }
}
