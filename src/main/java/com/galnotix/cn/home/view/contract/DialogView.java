/*
 * What DialogPresenter reports back to the main screen: the startup popups chosen by the server
 * (register task, update, sign-in, poster), the sign-in reward, the say-hello list, the private
 * setting and the user's own info.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import org.json.JSONObject;

public interface DialogView extends MvpView {
    void showWelfareDialog(JSONObject object);

    void showUpdateDialog(JSONObject object);

    void showSignInDialog(JSONObject object);

    void showPosterDialog(JSONObject object);

    void onLoadingDone();

    void onSignInRewardDone();

    void showSignInReward(String count, String cashCount);

    void showSayHelloList(SayHelloListBean bean, boolean auto);

    void onLoadFailed(String message, int code, boolean auto);

    void onPrivateSettingLoaded(PrivateSettingBean privateSettingBean, boolean auto);

    void onUserInfoLoaded(UserInfoBean bean);

    void onSayHelloDialogConfirm(TodayLuckDialog dialog, boolean auto);
}
