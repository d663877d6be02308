/*
 * A popup strip that announces an incoming audio or video call, showing the caller's name, avatar
 * and invite text next to accept and reject icons. The constructor inflates the layout and caches
 * its views, then setPopWindow fills them and configures the window. setPopWindow can be called
 * again to rebind the same views with another caller's data. Callers attach click handlers through
 * getIvReject and getIvAccept and show the window themselves.
 */
package com.netease.nim.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

public class PopUtil extends PopupWindow {
    private View mPopWindow;
    private Context mContext;
    private LinearLayout floatWindowsLL;
    private TextView txtNickname;
    private TextView txtToastMessage;
    private ImageView iv_reject;
    private ImageView iv_accept;
    private NiceImageView ivFloatWindowsImg;

    public PopUtil(Context context, int type, String password, String username1, String avatar) {
        mContext = context;
        // The layout is inflated with a null parent, so its root layout params are ignored and the
        // size comes from setWidth and setHeight below.
        mPopWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_video_windows, null);
        floatWindowsLL = ((LinearLayout) mPopWindow.findViewById(R.id.floatWindowsLL));
        txtNickname = ((TextView) mPopWindow.findViewById(R.id.txtNickname));
        txtToastMessage = ((TextView) mPopWindow.findViewById(R.id.txtToastMessage));
        iv_reject = mPopWindow.findViewById(R.id.iv_reject);
        iv_accept = mPopWindow.findViewById(R.id.iv_accept);
        ivFloatWindowsImg = mPopWindow.findViewById(R.id.ivFloatWindowsImg);
        setPopWindow(type,password,username1,avatar);
    }

    public void setPopWindow(int callType, String extra, String username, String avatar) {
        txtNickname.setText(username);
        String msg = "";
        // Any callType other than CALL_TYPE_AUDIO, including unknown values, gets the video invite
        // text.
        if (callType == ApiRequest.CALL_TYPE_AUDIO) {
            msg = "邀请与你语音聊天~";
        } else {
            msg = "邀请与你视频聊天~";
        }
        txtToastMessage.setText(msg);
        ImageLoader.loadImage(mContext, callType == ApiRequest.CALL_TYPE_AUDIO ? R.drawable.call_accept : R.drawable.call_accept, iv_accept);
        ImageLoader.loadImage(mContext, avatar, ivFloatWindowsImg);
        setContentView(mPopWindow);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The height is fixed at 40dp, converted with dip2px. At density 3.0 that is 120 px.
        setHeight(dip2px(mContext, 40));
        // The window is neither focusable nor dismissed by touches outside it, so the screen
        // underneath keeps key input and the strip stays until the caller dismisses it.
        setFocusable(false);
        setOutsideTouchable(false);
        // The background is transparent, so only the inflated layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ImageView getIvReject() {
        return iv_reject;
    }

    public ImageView getIvAccept() {
        return iv_accept;
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before the int cast. For example,
     * 15dp at density 1.5 gives 22.5 + 0.5 = 23.0, which becomes 23 px.
     */
    public static int dip2px(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
}
