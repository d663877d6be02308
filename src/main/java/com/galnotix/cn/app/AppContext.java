/*
 * The app's Application (named in the manifest): sets up the router and its route tables and the
 * IM SDK, and holds the invite code read at login (fromPid, userId) and whether the main screen has
 * started once in this process (initialized).
 */
package com.galnotix.cn.app;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$interevent;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.netease.nim.preference.UserPreferences;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.extension.CustomAttachParser;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nim.viewholder.MsgViewHolderCustomGift;
import com.netease.nim.viewholder.MsgViewHolderDefCustom;
import com.netease.nim.viewholder.MsgViewHolderUsefull;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import io.agora.openduo.OpenDuoApplication;

import java.lang.reflect.Method;

public class AppContext extends OpenDuoApplication {
    /** the main screen has started once in this process */
    public static boolean initialized;
    /** the inviter's id from the clipboard */
    public static String fromPid;
    /** the inviter's id as the login calls send it */
    public static String userId;

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }

    /**
     * The router finds its route tables by scanning the app's dex files, which this host has not:
     * the tables are registered by hand, then the router's interceptor service is looked up again
     * now that its route exists.
     */
    private void initRouter() {
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$interevent());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets up the IM side (run by the main screen on each start, so it may run again): the parser
     * of the app's custom messages and the chat views that show them, the chat screen's additions,
     * the notification setting, and the IM login of the saved session (account and token stored at
     * login).
     */
    public static void initNimSdk() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(CustomGiftAttachment.class, MsgViewHolderCustomGift.class);
        NimUIKit.registerMsgItemViewHolder(UsefullAttachment.class, MsgViewHolderUsefull.class);
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderDefCustom.class);
        SessionHelper.init();
        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
        String account = UserPrefs.getYxAccount();
        String token = UserPrefs.getYxToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NimUIKit.login(new LoginInfo(account, token), null);
        }
    }
}
