/*
 * Checks whether an activity class is at the top of the current task, and runs a server liveness
 * check whose result sends the user down one of three paths. A living type of 0 opens the
 * info-entry screen. A positive type opens a dialog that leads either to the YiDun welcome screen
 * or to customer service. A negative type calls the caller's success callback. The request is
 * asynchronous, so the branch runs later in the callback. The loading dialog is a static field
 * shared by every call.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.dialog.AliveCheckDialog;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.List;

public class ActivityUtils {
    /**
     * 是否在前台显示
     * @param activity 判断目标
     * @return 是否
     */
    public static boolean isForeground(Activity activity) {
        // The activity's fully qualified class name is used, so the match must be exact against
        // the top activity's component class name.
        return isForeground(activity, activity.getClass().getName());
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested. Since API 21 the platform limits this
        // list to the caller's own tasks, which is enough for testing this app's activities.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // A null or empty list, or any other class name at the top, falls through to false.
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Created again from the context passed to each startYiDunActivityInterface call and used by
     * showLoading/hideLoading.
     */
    protected static LoadingDialog mLoadingDialog;

    /**
     * aliveCallOut is passed unchanged to checkAlive, fromFlag only reaches the dialog, and
     * yidunAliveSuccess is called only when the living type is negative.
     */
    public static void startYiDunActivityInterface(Context mContext,  int fromFlag, boolean aliveCallOut, YiDunAliveSuccess yidunAliveSuccess){
        hideLoading();
        mLoadingDialog = new LoadingDialog(mContext);
        new ApiRequest<>().checkAlive(aliveCallOut, new ApiCallbacks.ResultCallback2<AliveCheckBean>() {
            @Override
            public void successCallback(AliveCheckBean param) {
                if (param.getLivingType() == 0) {       // 通过校验
                    // 性别判断结果未被使用
                    GenderEnum.MALE.toString().equals(UserPrefs.getGender());
                    ARouter.getInstance().build("/app/InputInfoNewActivity").navigation();
                }else if(param.getLivingType() > 0){
                    // Any dialog still held in the static instance is dismissed and cleared before
                    // a new one is created, so two stacked dialogs never appear.
                    if (AliveCheckDialog.instance != null) {
                        if (AliveCheckDialog.instance.isShowing())
                            AliveCheckDialog.instance.dismiss();
                        AliveCheckDialog.instance = null;
                    }
                    AliveCheckDialog aliveDialog = AliveCheckDialog.create(mContext,fromFlag);
                    aliveDialog.show();
                    aliveDialog.getConfirmButton().setOnClickListener(v -> {
                        // The "needCloseRinging" flag is written before navigation, so the flag is
                        // already set when the next screen starts.
                        SP.put("needCloseRinging", "1");
                        // The living type travels on as alive_type_flag. For example, a type of 2
                        // opens this dialog and then reaches the welcome screen as 2.
                        ARouter.getInstance().build("/app/YiDunWelcomeActivity").withInt("alive_type_flag",param.getLivingType()).navigation();
                        aliveDialog.dismiss();
                    });
                    aliveDialog.getServiceButton().setOnClickListener(v -> {
                        MeiQiaUtil.start(mContext);
                        aliveDialog.dismiss();
                    });
                }else{
                    yidunAliveSuccess.aliveSuccess();
                }
            }

            @Override
            public void failureCallback(String msg, int code) {
                Log.e("TAG", "failureCallback: code:"+code+",msg:"+msg );
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null to the toast.
                ToastUtil.s(mContext, "" + msg);
            }
        });
    }

    /**
     * Both show and hide check the current showing state first and swallow exceptions, so calls
     * that repeat or come out of order are ignored.
     */
    protected static void showLoading() {
        try {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void hideLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface YiDunAliveSuccess{
         void aliveSuccess();
    }

}
