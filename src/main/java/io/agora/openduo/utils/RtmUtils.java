/*
 * Logs the current user into Agora RTM with a token fetched from the server. initAgoraRtm returns
 * early when there is no stored account; otherwise it fetches the token and uid through
 * AgoraPresenter, saves both via SPUtils and calls login on the application's RTM client. Login
 * failure codes 5, 7 and 9 schedule another initAgoraRtm after 6 seconds. Codes 6 and 8 call
 * agoraRtmRenew, which fetches a fresh token and passes it to renewToken. The static loginCount,
 * shared by all calls, caps the retries.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.util.ToastHelper;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.network.models.RtmTokenModel;
import io.agora.openduo.network.presenter.AgoraPresenter;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class RtmUtils {

    private static final String TAG = "RtmUtils";

    //RTM动态token登录，6秒后重试，最多尝试3次
    private static final int loginTimeoutInterval = 6000;
    private static final int loginRryCount = 3;
    /**
     * Counts token fetches since the last successful login or the last exhausted retry chain; it is
     * not reset when the token request itself fails.
     */
    private static int loginCount = 0;

    public static void initAgoraRtm(Context context) {
        String yxAccount = UserPrefs.getYxAccount();
        if (TextUtils.isEmpty(yxAccount))
            return;
        AgoraPresenter agoraPresenter = new AgoraPresenter();
        agoraPresenter.getRtmToken(new ApiCallbacks.ResultCallback2<RtmTokenModel>() {
            @Override
            public void successCallback(RtmTokenModel responseStr) {
                // Incremented before login so the retry check counts this attempt. Attempt 1 sets
                // it to 1, and a retryable failure runs again after 6 s because 1 < 3. Attempt 3
                // sets it to 3, and its failure ends the chain, so there are at most three logins.
                loginCount++;
                String rtmToken = responseStr.getToken();
                String userId = String.valueOf(responseStr.getUid());
                OpenDuoApplication instance = (OpenDuoApplication) OpenDuoApplication.getInstance();

                SPUtils.saveUserId(context, userId);
                SPUtils.saveRtmToken(context, rtmToken);

                instance.rtmClient().login(rtmToken, userId, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                        // Reset so a later initAgoraRtm call starts with a fresh budget of three
                        // attempts.
                        loginCount = 0;
                        CallStateManager.getInstance().setRtmLogin(true);
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        // Codes outside 5 to 9 fall through with no action, so the client stays
                        // logged out and nothing is retried.
                        switch (errorInfo.getErrorCode()) {
                            case 5:
                            case 7:
                            case 9:
                                //稍后重新登录，最多尝试3次
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The limit is checked when the delay ends, not when the
                                        // retry is scheduled.
                                        if (loginCount < loginRryCount)
                                            initAgoraRtm(context);
                                        else
                                            loginCount = 0;
                                    }
                                }, loginTimeoutInterval);

                                break;
                            case 6:
                            case 8:
                                //重新获取 token 并更新
                                agoraRtmRenew(context);

                                break;
                        }
                    }
                });

            }

            @Override
            public void failureCallback(String eStr, int errCode) {
                // A failed token request shows only a toast; no retry follows.
                ToastHelper.showToast(context, "rtm 登录失败");
            }
        });
    }

    //重新获取 RTM token 并更新
    public static void agoraRtmRenew(Context context) {
        AgoraPresenter agoraPresenter = new AgoraPresenter();
        agoraPresenter.getRtmToken(new ApiCallbacks.ResultCallback2<RtmTokenModel>() {
            @Override
            public void successCallback(RtmTokenModel responseStr) {
                String rtmToken = responseStr.getToken();
                String userId = String.valueOf(responseStr.getUid());
                OpenDuoApplication instance = (OpenDuoApplication) OpenDuoApplication.getInstance();

                SPUtils.saveUserId(context, userId);
                SPUtils.saveRtmToken(context, rtmToken);

                // Both outcomes of renewToken are ignored; the new token was already saved via
                // SPUtils either way.
                instance.rtmClient().renewToken(rtmToken, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                    }
                });


            }

            @Override
            public void failureCallback(String eStr, int errCode) {
                ToastHelper.showToast(context, "rtm renew 登录失败");
            }
        });
    }

}
