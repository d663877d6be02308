/*
 * Runs the liveness (face) check before an action that needs it. The server says where the user
 * stands (authorize/checkAlive): a negative living type means the check is passed and the action
 * runs; 0 means the real-name form is still to be filled (InputInfoNewActivity); a positive type
 * asks for the check through AliveCheckDialog (go to the liveness screen, or customer service).
 * Also opens the liveness screen directly, and the login screen after a logout.
 */
package com.galnotix.cn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.galnotix.cn.aliveDetected.YiDunWelcomeActivity;

public final class LivingCertNavigator {

    /** Called once the liveness check is passed. */
    public interface AliveCallback {
        void aliveSuccess();
    }

    private LivingCertNavigator() {
    }

    /**
     * fromFlag goes to the dialog and the liveness screen (1 register, 2 in-app), extras (real
     * name and ID card number) to the real-name form or the liveness screen, and aliveCallOut to
     * the server check.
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
                        startLivingCert(activity, false, extras, fromFlag, param.getLivingType());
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

    /**
     * Opens the liveness screen with the real-name extras (yidun_alive_name / yidun_alive_cardid).
     * fromFlag 2 (in-app) returns to the caller when the check passes, any other value goes on to
     * the main screen; aliveType is the server's living type (alive_type_flag).
     */
    public static void startLivingCert(Activity activity, boolean finishCaller, Bundle extras,
                                       int fromFlag, int aliveType) {
        Intent intent = new Intent(activity, YiDunWelcomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(YiDunWelcomeActivity.EXTRA_FROM_FLAG, fromFlag);
        intent.putExtra(YiDunWelcomeActivity.EXTRA_ALIVE_TYPE, aliveType);
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }

    /** After a logout: the one-click login screen as the only screen left. */
    public static void navigateToLogin(Activity activity) {
        ARouter.getInstance().build("/app/OneClickLoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity);
        activity.finish();
    }

    /** Settings' logout: the login screen, as navigateToLogin. */
    public static void start(Activity activity) {
        navigateToLogin(activity);
    }

    /** Account cancellation: the login screen, as navigateToLogin. */
    public static void navigate(Activity activity) {
        navigateToLogin(activity);
    }

    /** Whether a screen of the named class is open. */
    public static boolean isActivityRunning(Context context, String className) {
        return ActivityStack.isRunning(className);
    }
}
