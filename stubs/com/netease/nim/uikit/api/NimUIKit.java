/*
 * Stand-in for the NIM UIKit (not available here): IM login/logout through the SDK stand-in, the
 * chat screen (P2PMessageActivity) with the host's SessionCustomization, and the message view
 * holders registered per attachment class.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders =
            new ConcurrentHashMap<>();

    private static volatile SessionCustomization p2pCustomization;

    private NimUIKit() {
    }

    /** What every P2P chat opened from now on adds to its screen (null = nothing). */
    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }

    /** The callback (may be null) runs on the main thread with the same LoginInfo on success. */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(callback);
        return future;
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /** Opens the chat with account. */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }

    /** The chat screen shows messages whose attachment is of attachClass with viewHolder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachClass,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachClass, viewHolder);
    }

    /** The holder registered for the attachment's class or its nearest superclass, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
