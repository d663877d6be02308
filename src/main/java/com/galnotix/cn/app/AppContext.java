/*
 * The app's Application (named in the manifest): sets up the router and its route tables and the
 * IM SDK, and holds the invite code read at login (fromPid, userId) and whether the main screen has
 * started once in this process (initialized).
 */
package com.galnotix.cn.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$interevent;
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
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void initNimSdk() {
    }
}
