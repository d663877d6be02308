/*
 * Shows an incoming audio or video call banner as a non-focusable PopupWindow at the top of an
 * activity. It holds the caller's nickname, avatar and a call-type message, plus reject and accept
 * buttons that drive a CallWindowsFloatActivity. The constructor does all the work: it inflates
 * and fills the layout, then with flag engineFromFlag shows the banner and wires the buttons. With
 * any other flag it wires them and accepts at once through acceptClick, without showing anything.
 * Accepting calls acceptWindowBtn directly when BaseApp.isIsMan() is true, and otherwise only
 * after ActivityUtils.startYiDunActivityInterface reports aliveSuccess.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.yalantis.ucrop.util.ScreenUtils;

import io.agora.openduo.activities.CallWindowsFloatActivity;

public class TopBlackWindowUtils extends PopupWindow {
    private Activity activity;
    private ImageView iv_reject, iv_accept;
    private View popView;
    private LinearLayout floatWindowParentLL;

    public TopBlackWindowUtils(final Activity activity, int videoAudioType, String channelName, String nickname, String headPicUrl, CallWindowsFloatActivity callWindowsFloatActivity, int flag) {
        this.activity = activity;
        //预算悬浮窗显示的宽高
        LinearLayout linearLayout = new LinearLayout (activity);
        // The throwaway LinearLayout only supplies layout params for inflation; attachToRoot is
        // false, so the view is not added to it.
        popView = LayoutInflater.from(activity).inflate(R.layout.layout_black_video_windows, linearLayout, false);
        setContentView(popView);
        // Subtracting 0 dp leaves the full screen width as the popup width.
        int showWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 0);
        ScreenUtils.dip2px(activity, 86);
        TextView txtNickname = popView.findViewById(R.id.txtNickname);
        TextView txtToastMessage = popView.findViewById(R.id.txtToastMessage);
        floatWindowParentLL = popView.findViewById(R.id.floatWindowParentLL);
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
        // A null or empty URL falls back to the default avatar resource.
        if (!TextUtils.isEmpty(headPicUrl)) {
            ImageLoader.loadImage(activity, headPicUrl, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(activity, R.mipmap.man_avatar_normal, ivFloatWindowsImg);
        }
        setWidth(showWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部不关闭，不获取焦点
        setOutsideTouchable(false);
        setFocusable(false);
        // Anchors on the first child of the activity's content view, so the activity must have set
        // its content before this constructor runs.
        View viewContainer = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only engineFromFlag (0x01) shows the banner; 0x02 or any other value takes the
        // auto-accept branch.
        if (TopBlackWindowFlag.engineFromFlag ==flag) {
            showAtLocation(viewContainer, Gravity.TOP, 0, 0);
            initListener(activity, callWindowsFloatActivity);
        } else{
            // The listeners are wired even though the popup is not shown; acceptClick then runs
            // the accept path directly.
            initListener(activity, callWindowsFloatActivity);
            acceptClick(callWindowsFloatActivity);
        }

    }

    public void initListener(Activity activity, CallWindowsFloatActivity callWindowsFloatActivity) {

        iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is recorded before any call state changes.
                UmengEventUtil.onEvent(activity, "xiachen_guaduan");
                if(callWindowsFloatActivity != null) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                callWindowsFloatActivity.rejectWindowBtn();
                TopBlackWindowUtils.this.dismiss();
            }
        });

        iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                if(callWindowsFloatActivity != null){
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                // When this check is false, acceptance waits for the aliveSuccess callback and
                // does not happen unless that callback fires.
                if (BaseApp.isIsMan()) {
                    callWindowsFloatActivity.acceptWindowBtn();
                } else {

                    ActivityUtils.startYiDunActivityInterface(activity, 2, false, new ActivityUtils.YiDunAliveSuccess() {
                        @Override
                        public void aliveSuccess() {
                            callWindowsFloatActivity.acceptWindowBtn();

                        }
                    });
                }
                // Dismisses at once, without waiting for aliveSuccess, so the banner is gone while
                // that flow is still open.
                TopBlackWindowUtils.this.dismiss();
            }
        });
    }

    /**
     * Does the accept button's work without a click and also clears the ringing flag on
     * CallStateManager. Unlike the click handler, it does not dismiss the popup.
     */
    public void acceptClick(CallWindowsFloatActivity callWindowsFloatActivity){
        // iv_accept is assigned in the constructor before this runs, so on the constructor path
        // this guard is always true.
        if(iv_accept != null){
            CallStateManager.getInstance().setRinging(false);
            UmengEventUtil.onEvent(activity, "xiachen_jieting");
            if(callWindowsFloatActivity != null){
                callWindowsFloatActivity.stopRinging();
                callWindowsFloatActivity.stopTimer();
            }
            if (BaseApp.isIsMan()) {
                callWindowsFloatActivity.acceptWindowBtn();
            } else {

                ActivityUtils.startYiDunActivityInterface(activity, 2, false, new ActivityUtils.YiDunAliveSuccess() {
                    @Override
                    public void aliveSuccess() {
                        callWindowsFloatActivity.acceptWindowBtn();

                    }
                });
            }
        }
    }

    /**
     * 不同的接入方式标记
     */
    public @interface TopBlackWindowFlag {
        /**
         * Annotation members are implicitly public static final, so these act as plain int
         * constants compared with the constructor's flag.
         */
        int engineFromFlag       = 0x01;
        int videoAndAudioFromFlag  = 0x02;
    }
}
