/*
 * Runs the liveness (face) check before an action that needs it, and leads back to login. The server says where the user
 * stands (authorize/checkAlive): a negative living type means the check is passed and the action
 * runs; 0 means the real-name form is still to be filled (InputInfoNewActivity); a positive type
 * asks for the check through AliveCheckDialog (go to the liveness screen, or customer service).
 */
package com.galnotix.cn.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.dialog.AliveCheckDialog;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;

public final class LivingCertNavigator {

    /** Called once the liveness check is passed. */
    public interface AliveCallback {
        void aliveSuccess();
    }

    private LivingCertNavigator() {
    }

    /**
     * fromFlag goes to the dialog (1 register, 2 in-app), extras to the real-name form, and
     * aliveCallOut to the server check.
     */
    public static void open(Activity activity, int fromFlag, Bundle extras, boolean aliveCallOut,
                            AliveCallback callback) {
        new ApiRequest<>().checkAlive(aliveCallOut, new ApiCallbacks.ResultCallback2<AliveCheckBean>() {
            @Override
            public void successCallback(AliveCheckBean param) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (param.getLivingType() < 0) {
                    callback.aliveSuccess();
                } else if (param.getLivingType() == 0) {
                    ARouter.getInstance().build("/app/InputInfoNewActivity").with(extras).navigation(activity);
                } else {
                    if (AliveCheckDialog.instance != null) {
                        if (AliveCheckDialog.instance.isShowing()) {
                            AliveCheckDialog.instance.dismiss();
                        }
                        AliveCheckDialog.instance = null;
                    }
                    AliveCheckDialog dialog = AliveCheckDialog.create(activity, fromFlag);
                    dialog.show();
                    dialog.getConfirmButton().setOnClickListener(v -> {
                        SP.put("needCloseRinging", "1");
                        ARouter.getInstance().build("/app/YiDunWelcomeActivity")
                                .withInt("alive_type_flag", param.getLivingType()).navigation(activity);
                        dialog.dismiss();
                    });
                    dialog.getServiceButton().setOnClickListener(v -> {
                        MeiQiaUtil.start(activity);
                        dialog.dismiss();
                    });
                }
            }

            @Override
            public void failureCallback(String msg, int code) {
                ToastUtil.s(activity, "" + msg);
            }
        });
    }

    /** Back to the login entry: every open screen is finished first. */
    public static void navigateToLogin(Activity activity) {
        ActivityStack.popAll();
        ARouter.getInstance().build("/app/OneClickLoginActivity").navigation(activity);
    }

    /** Whether a screen of the named class is open. */
    public static boolean isActivityRunning(Context context, String className) {
        return ActivityStack.isRunning(className);
    }
}
