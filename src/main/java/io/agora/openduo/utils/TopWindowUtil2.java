/*
 * Shows an incoming-call banner as a PopupWindow pinned to the top of an activity. The constructor
 * fills in the caller's name, the call-type text and the avatar, then shows the banner at once.
 * Showing dims the host window to alpha 0.6, and every close goes through realDismiss, which
 * restores alpha 1. Accept and reject log an event, forward to the given CallWindowsFloatActivity
 * and dismiss. A dismiss that comes from key dispatch can be handed to an OnBackPressListener
 * instead.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import io.agora.openduo.activities.CallWindowsFloatActivity;

public class TopWindowUtil2 extends PopupWindow {
    private View popView;
    private Activity activity;
    private LinearLayout floatWindowParentLL;
    private ImageView iv_reject, iv_accept;
    /**
     * Host window attributes captured at show time; still null if reading them failed, so
     * realDismiss has no dimming to undo.
     */
    private WindowManager.LayoutParams lp;

    public interface OnBackPressListener {
        void onBack();
    }

    private OnBackPressListener mOnBackPressListener;


    /**
     * The banner is shown before this returns, anchored on the first child of the activity's
     * content view, so that view must exist when this runs.
     */
    public TopWindowUtil2(Activity context,int callType,String channelId,String nickname,String headImg,final CallWindowsFloatActivity callWindowsFloatActivity) {
        activity = context;
        popView = LayoutInflater.from(activity).inflate(R.layout.layout_video_windows2, new LinearLayout(context), false);

        setContentView(popView);

        int width = DisplayUtil.getScreenWidth(activity);
        int height = DisplayUtil.dip2px(activity, 0f);

        TipRelativeLayout floatWindowsRl = (TipRelativeLayout) popView.findViewById(R.id.floatWindowsRl);

        TextView txtNickname = popView.findViewById(R.id.txtNickname);
        TextView txtToastMessage = popView.findViewById(R.id.txtToastMessage);
        floatWindowParentLL = popView.findViewById(R.id.floatWindowParentLL);
        iv_reject = popView.findViewById(R.id.iv_reject);
        iv_accept = (ImageView) popView.findViewById(R.id.iv_accept);
        NiceImageView ivFloatWindowsImg = (NiceImageView) popView.findViewById(R.id.ivFloatWindowsImg);

        txtNickname.setText(nickname);

        // Any call type other than CALL_TYPE_AUDIO gets the video-call invitation text.
        txtToastMessage.setText(callType==ApiRequest.CALL_TYPE_AUDIO?"邀请与你语音聊天~":"邀请与你视频聊天~");

        ImageLoader.loadImage(activity, R.drawable.call_accept, iv_accept);

        // A null or empty headImg falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(headImg))
            ImageLoader.loadImage(activity, headImg, ivFloatWindowsImg);
        else
            ImageLoader.loadImage(activity, R.mipmap.man_avatar_normal, ivFloatWindowsImg);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The popup neither takes focus nor reacts to touches outside its bounds.
        this.setOutsideTouchable(false);
        this.setFocusable(false);

        View parent = ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
        this.showAtLocation(parent, Gravity.TOP, 0, 0);


        initListener(activity,callWindowsFloatActivity);
    }

    /**
     * Dims the host activity to 60% opacity after showing; any exception is printed and the banner
     * stays up.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        try {

            lp = activity.getWindow().getAttributes();
            lp.alpha = 0.6f; //0.0-1.0
            activity.getWindow().setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部提示弹窗的点击事件
     */
    public void initListener(final Activity activity, final CallWindowsFloatActivity callWindowsFloatActivity) {
        //外层的点击事件，防止穿透点击

        floatWindowParentLL.setFocusableInTouchMode(true);
        // Consumes every touch that no child took, so taps on the banner background do not pass
        // through it.
        floatWindowParentLL.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //取消按钮的点击事件
        iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button logs its event, hands the action to the call activity, then
                // dismisses, which also undoes the dimming.
                UmengEventUtil.onEvent(activity,"xiachen_guaduan");
                callWindowsFloatActivity.rejectWindowBtn();
                dismiss();
            }
        });


        //确定按钮的点击事件
        iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                callWindowsFloatActivity.acceptWindowBtn();
                dismiss();
            }
        });
    }

    /**
     * stackTrace[0] is this method, so stackTrace[1] is its caller. A call made directly from
     * dispatchKeyEvent counts as a back press and goes to the listener when one is set; the
     * buttons and every other caller close the popup directly.
     */
    @Override
    public void dismiss() {
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        if (stackTrace.length >= 2 && "dispatchKeyEvent".equals(stackTrace[1].getMethodName())) {
            if (mOnBackPressListener != null) {
                mOnBackPressListener.onBack();
            } else {
                realDismiss();
            }
        } else {
            realDismiss();
        }
    }

    /**
     * The only place the popup actually closes; it restores full opacity using the attributes
     * saved when it was shown.
     */
    private void realDismiss() {

        super.dismiss();
        if (lp!=null){
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    }

    public OnBackPressListener getOnBackPressListener() {
        return mOnBackPressListener;
    }

    /**
     * With a null listener, a back-key dismissal closes the popup as usual.
     */
    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.mOnBackPressListener = onBackPressListener;
    }


}
