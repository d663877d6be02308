/*
 * Ends the signed-in session across the services the app uses: the NIM UI kit, local cache and
 * stored credentials, the RTM client and its config, and finally the launcher badge and any shown
 * notifications. Every step runs synchronously on the calling thread except the RTM logout, whose
 * result is only logged.
 */
package com.netease.nim.uikit.preference.login;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.RtmRemoveTimerEvent;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nim.uikit.common.badger.Badger;

import io.agora.openduo.OpenDuoApplication;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import org.greenrobot.eventbus.EventBus;

public class LogoutHelper {
    protected static final String TAG = "LogoutHelper";

    public static void logout() {
        // 清理缓存&注销监听
        EventBus.getDefault().post(new RtmRemoveTimerEvent());
        NimUIKit.logout();
        DemoCache.clear();
        // The stored account and token are overwritten with empty strings rather than having their
        // keys removed.
        UserPrefs.setYxAccount("");
        UserPrefs.setYxToken("");
        OpenDuoApplication application = (OpenDuoApplication) OpenDuoApplication.getInstance();
        // This call is asynchronous. Its callbacks only log, and the lines after it do not wait
        // for them, so config().clear() may run before the RTM logout completes.
        application.rtmClient().logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "rtm client logout success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i(TAG, "rtm client logout failed:" + errorInfo.getErrorDescription());
            }
        });
        application.config().clear();
        // Badge and notification cleanup is best effort. Any exception here is swallowed, so this
        // step never makes logout() throw.
        try {
            Badger.updateBadgerCount(0);
            NotificationManager notificationManagerCompat = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerCompat.cancelAll();
        } catch (Exception e) {

        }

    }
}
