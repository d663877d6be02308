/*
 * Shows the same incoming-call card as an overlay window added through WindowManager.
 * showPopupWindow builds the card with setUpView and adds it; hidePopupWindow removes it. The
 * window manager, the view and isShown are static, so every instance shares them, and while a card
 * is showing no second one is added. After showing, callers get the accept and reject views
 * through the getters.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;

public class WindowUtils {

    private static final String LOG_TAG = "demo_user";

    private static WindowManager mWindowManager;
    private static View mView;
    private Context mContext = null;
    /**
     * Set when showing and cleared only after removeView succeeds; while it is true,
     * showPopupWindow returns without adding anything.
     */
    public static Boolean isShown = false;
    private ImageView iv_reject,iv_accept;

    public WindowUtils(Context context) {
        this.mContext = context;
    }

    public void showPopupWindow(int callType,String channelId,String nickName,String avatar) {
        if (isShown) {
            LogUtils.i(LOG_TAG, "WindowUtils return cause already shown");
            return;
        }

        LogUtils.i(LOG_TAG, "WindowUtils showPopupWindow");

        // 获取WindowManager服务
        mContext = mContext.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // 新建悬浮窗控件
        mView = setUpView(callType,channelId,nickName,avatar);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The overlay type depends on the API level: TYPE_PHONE below 26 and
        // TYPE_APPLICATION_OVERLAY from 26 on.
        params.type = Build.VERSION.SDK_INT < 26 ?
                WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // 设置flag 如果是全屏的话，只需要设置成FLAG_FULLSCREEN
        // 如果设置了WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE，弹出的View收不到Back键的事件
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // 设置悬浮窗的长得宽
        params.format = PixelFormat.TRANSLUCENT;
        // Screen width less 40 dp converted to pixels; if dip2px gives 120 on a 1080-pixel screen,
        // the card is 960 pixels wide.
        params.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 40);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;

        mWindowManager.addView(mView, params);
        isShown = true;
        LogUtils.i(LOG_TAG, "WindowUtils add view");
    }

    /**
     * Does nothing unless a card is showing and the view exists; an exception from removeView is
     * printed and isShown stays true.
     */
    public void hidePopupWindow() {
        try {
            LogUtils.i(LOG_TAG, "hide " + isShown + ", " + mView);
            if (isShown && null != mView) {
                LogUtils.i(LOG_TAG, "hidePopupWindow");
                mWindowManager.removeView(mView);
                isShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills in the card the same way as the popup variant and installs its handlers; it also
     * replaces iv_reject and iv_accept, which the getters return.
     */
    private View setUpView(int callType,String channelId,String nickName,String avatar) {
        LogUtils.i(LOG_TAG, "setUp view");

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_windows, null);

        final LinearLayout floatWindowsLL = (LinearLayout) view.findViewById(R.id.floatWindowsLL);

        TextView txtNickname = view.findViewById(R.id.txtNickname);
        TextView txtToastMessage = view.findViewById(R.id.txtToastMessage);
        iv_reject = (ImageView) view.findViewById(R.id.iv_reject);
        iv_accept = (ImageView) view.findViewById(R.id.iv_accept);
        NiceImageView ivFloatWindowsImg = (NiceImageView) view.findViewById(R.id.ivFloatWindowsImg);

        txtNickname.setText(nickName);

        txtToastMessage.setText(callType == ApiRequest.CALL_TYPE_AUDIO?"邀请与你语音聊天~":"邀请与你视频聊天~");

        // 接听
        ImageLoader.loadImage(mContext, R.drawable.call_accept, iv_accept);

        if (!TextUtils.isEmpty(avatar))
            ImageLoader.loadImage(mContext, avatar, ivFloatWindowsImg);
        else
            ImageLoader.loadImage(mContext, R.mipmap.man_avatar_normal, ivFloatWindowsImg);

        // Hides the card when the touch point lies outside the layout's local visible rectangle;
        // returning false leaves the event unconsumed.
        floatWindowsLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.i(LOG_TAG, "onTouch");
                int x=(int)event.getX();
                int y=(int)event.getY();
                Rect rect = new Rect();
                floatWindowsLL.getLocalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    hidePopupWindow();
                }
                LogUtils.i(LOG_TAG, "onTouch : " + x +", " + y + ", rect: " + rect);
                return false;
            }
        });

        // The back key hides the card and is consumed; all other keys pass through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopupWindow();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Null until showPopupWindow has run on this instance; after that, the view from the most
     * recently built card.
     */
    public ImageView getIvReject() {
        return iv_reject;
    }

    public ImageView getIvAccept() {
        return iv_accept;
    }
}
