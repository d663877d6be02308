/*
 * Decides which startup dialog the view should show (register task, update, sign-in or poster). It
 * also loads the sign-in result, the say-hello list, the private chat settings and the user's own
 * info, and sends say-hello requests. loadDialogs and loadSignIn receive a raw ResponseBody and
 * parse the JSON themselves with org.json, while the other methods receive a ready BaseResult. The
 * update, sign-in and poster dialogs share state through SP: after showing, each stores the
 * server's expired_time under its own key, and later calls skip that dialog until the current
 * epoch second passes the stored value. Parse problems in the raw handlers are caught and printed,
 * so the view then gets no callback at all.
 */
package com.galnotix.cn.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.home.view.contract.DialogView;
import com.galnotix.cn.setting.api.PrivateSettingApi;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DialogPresenter extends BasePresenter<DialogView> {
    public DialogPresenter() {
    }

    public void loadDialogs() {
        // The body is parsed by hand because the server may answer either with an object
        // describing one dialog or with an array.
        addSubScription(ApiClient.getInstance().create(HomeApi.class).getDialogData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((ResponseBody) responseBody);
            }

            public void handleResult(ResponseBody result) {
                try {
                    // bytes() consumes the response body, so it is read once here into a String
                    // built with the platform default charset.
                    JSONTokener jsonTokener = new JSONTokener(new String(result.bytes()));
                    Object rsult = jsonTokener.nextValue();

                    if (rsult instanceof JSONObject) {
                        JSONObject response = (JSONObject) rsult;
                        // When data is JSON null, get returns the JSONObject.NULL sentinel, whose
                        // toString is "null". Returning here keeps the cast on the next line from
                        // failing.
                        if("null".contentEquals(response.get("data").toString())) return;
                        JSONObject data = (JSONObject) response.get("data");

                        // A non-zero code ends handling silently, and the view gets neither a
                        // dialog nor an error. The cast assumes the parser produced code as an
                        // Integer.
                        if (((Integer) response.get("code")).intValue() != 0) {
                            return;
                        }

                        if (data == null) {
                            return;
                        }

                        // read for every dialog type; a missing value aborts the whole handling
                        Object expiredObject = data.get("expired_time");
                        int expired_time = (Integer)expiredObject;

                        // The type string selects the dialog. A type not listed in this chain is
                        // ignored without calling the view.
                        if (data.get("type").equals("register_task")){
                            getView().showWelfareDialog((JSONObject) data.get("data"));
                        }else if (data.get("type").equals("update")) {
                            JSONObject version = (JSONObject) data.get("data");
                            // A forced update is always shown and does not touch the stored
                            // expiry, so it appears again on every call.
                            if ((Boolean) version.get("force")){
                                getView().showUpdateDialog(version);
                            }else {
                                // Example: a stored 0 means this prompt was never shown, so it
                                // shows now. With 1700 stored and currentTime 1800 it shows again
                                // and saves the new expired_time, while currentTime 1600 skips it.
                                // The stored value is compared directly with epoch seconds.
                                int dataExpiredTime = (Integer) SP.get("expired_time_update", 0);
                                long currentTime = System.currentTimeMillis() / 1000;
                                boolean update_Show = false;
                                if (dataExpiredTime == 0){
                                    update_Show = true;
                                }else {
                                    if (currentTime>dataExpiredTime){
                                        update_Show = true;
                                    }
                                }
                                if (update_Show){
                                    getView().showUpdateDialog(version);
                                    // The expiry is saved only after showing, so a skipped prompt
                                    // leaves the older expiry in place.
                                    SP.put("expired_time_update",expired_time);
                                }
                            }
                        } else if (data.get("type").equals("sign_in")) {

                            // Uses the same expiry gate as the optional update, but under its own
                            // key expired_time_sign_in, so the sign-in and update prompts are
                            // throttled independently.
                            int dataExpiredTime = (Integer) SP.get("expired_time_sign_in", 0);
                            long currentTime = System.currentTimeMillis() / 1000;
                            boolean sign_in_show = false;
                            if (dataExpiredTime == 0){
                                sign_in_show = true;
                            }else {
                                if (currentTime>dataExpiredTime){
                                    sign_in_show = true;
                                }
                            }
                            if (sign_in_show){
                                getView().showSignInDialog((JSONObject) data.get("data"));
                                SP.put("expired_time_sign_in",expired_time);
                            }

                        }else if (data.get("type").equals("sign_in_female")){
                            // sign_in_female reuses showSignIn but has no expiry check and writes
                            // nothing to SP, so it shows on every call.
                            getView().showSignInDialog((JSONObject) data.get("data"));
                        } else if (data.get("type").equals("poster")) {
                            // The poster uses the same expiry gate, keyed by expired_time_poster.
                            int dataExpiredTime = (Integer) SP.get("expired_time_poster", 0);
                            long currentTime = System.currentTimeMillis() / 1000;
                            boolean show_poster = false;
                            if (dataExpiredTime == 0){
                                show_poster = true;
                            }else {
                                if (currentTime>dataExpiredTime){
                                    show_poster = true;
                                }
                            }

                            if (show_poster){
                                getView().showPosterDialog((JSONObject) data.get("data"));
                                SP.put("expired_time_poster",expired_time);
                            }

                        }

                    } else if (rsult instanceof JSONArray) {
                        // An empty array means no dialog is pending and triggers onLoadingDone. A
                        // non-empty array is not processed.
                        if (((JSONArray) rsult).length() < 1) {
                            getView().onLoadingDone();
                        }
                    }
                } catch (Exception e) {
                    // Any parse, cast or missing-key failure lands here and is only printed;
                    // onError is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 领取奖励
     */
    public void  claimTaskReward(int id){
        // Only the id is sent. Success is reported through onSignInRewardDone without passing any
        // data back.
        addSubScription(ApiClient.getInstance().create(HomeApi.class).getTaskRaward(id), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult) responseBody);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onSignInRewardDone();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loadSignIn() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class).signInData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((ResponseBody) responseBody);
            }

            public void handleResult(ResponseBody result) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(new String(result.bytes()));
                    Object rsult = jsonTokener.nextValue();

                    if (rsult instanceof JSONObject) {
                        JSONObject response = (JSONObject) rsult;
                        // data is cast before code is checked, so a response whose data is not an
                        // object ends in the catch block rather than at the code check.
                        JSONObject data = (JSONObject) response.get("data");

                        if (((Integer) response.get("code")).intValue() != 0) {
                            return;
                        }

                        if (data == null) {
                            return;
                        }


                        // NORMAL and RANDOM take the same path to showSignInReward and pass the
                        // type along, so the view can tell them apart. Any other type is ignored.
                        if (data.get("type").equals("NORMAL")) {
                            getView().showSignInReward((String)data.get("content"),(String)data.get("type"));
                        }else if (data.get("type").equals("RANDOM")){
                            getView().showSignInReward((String)data.get("content"),(String)data.get("type"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Same as HomePresenter.loadSayHelloList: only a missing result is checked, not isSuccess, and
     * isFrist is handed back unchanged on both paths.
     */
    public void loadSayHelloList(final boolean isFrist) {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .getSayHelloListData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<SayHelloListBean>)responseBody);
            }

            public void handleResult(BaseResult<SayHelloListBean> result) {
                if (result != null && result.isSuccess()) {
                    getView().showSayHelloList(result.data,isFrist);
                } else {
                    getView().onLoadFailed(result != null ? result.desc : "",
                            result != null ? result.code : 0, isFrist);

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onLoadFailed(msg, code,isFrist);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 获取私聊的话题设置
     */
    public void loadPrivateSettings(final boolean isFrist) {
        // Unlike the HomePresenter version, isFrist is handed to onPrivateSettingLoaded on success.
        // The error path drops it and calls plain onError.
        addSubScription(ApiClient.getInstance().create(PrivateSettingApi.class)
                .getPrivateSetting(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<PrivateSettingBean>)responseBody);
            }

            public void handleResult(BaseResult<PrivateSettingBean> result) {
                if (result.isSuccess()) {
                    getView().onPrivateSettingLoaded(result.data,isFrist);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadMyInfo(){
        // Fetches the current user's info from MineApi. A successful UserInfoBean goes to
        // onUserInfoLoaded.
        addSubScription(ApiClient.getInstance().create(MineApi.class).getMyInfo(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<UserInfoBean>)responseBody);
            }

            public void handleResult(BaseResult<UserInfoBean> result) {
                if (result.isSuccess()) {
                    getView().onUserInfoLoaded(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request as HomePresenter.sendSayHello: a JSON body holding the uids array. dialog and
     * immediate are held only for the onSayHelloDialogConfirm callback.
     */
    public void sendSayHello(String[] uids, final TodayLuckDialog dialog, final boolean immediate) {
        LinkedHashMap<String, Object> parames = new LinkedHashMap<>();
        parames.put("uids", uids);
        JSONObject s = new JSONObject(parames);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s.toString());

        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .sayHelloData(body), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult) responseBody);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onSayHelloDialogConfirm(dialog,immediate);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
