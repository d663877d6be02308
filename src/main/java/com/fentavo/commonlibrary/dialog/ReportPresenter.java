/*
 * Makes the report screen's network calls: fetch report reasons, submit a report, upload
 * parameters, upload a file to a signed URL and block a user. Each call is registered through
 * addSubScription with an observer. A successful result becomes one ReportView callback, and a
 * failed result or transport error becomes onError. Flags such as isUpload, isTeenager, action and
 * params are not interpreted here; the observers capture them and pass them back so the view can
 * tell which flow finished.
 */
package com.fentavo.commonlibrary.dialog;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<ReportView> {
    /**
     * 获取举报列表
     */
    public void loadReportList() {
        // Each call creates a fresh service interface from the shared Retrofit instance.
        addSubScription(ApiClient.getRetrofit().create(MineApi.class).getReportList(), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the emitted value is a BaseResult; the element type of its list
                // is not checked here.
                handleResult((BaseResult<List<ReportBean>>) data);
            }

            public void handleResult(BaseResult<List<ReportBean>> result) {
                if (result.isSuccess()) {
                    getView().onReportList(result.data);
                } else {
                    // A server-side failure is reported with the server's desc and code, through
                    // the same callback used for transport errors.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 举报
     *
     * @param userId
     * @param type
     * @param content
     * @param images
     */
    public void reportUser2(int userId, int type, String content, String[] images) {
        // LinkedHashMap keeps the keys in insertion order in the JSON text.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("content", content);
        params.put("images", images);
        // The body is sent as UTF-8 JSON text built from the map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        addSubScription(ApiClient.getRetrofit().create(MineApi.class).reportUser(body), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult) data);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onReportSuccess();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传参数
     *
     * @param json
     * @param isUpload 回传给视图的标记
     */
    public void uploadParams2(String json, boolean isUpload) {
        // json is sent as given; isUpload is only carried through to onUploadParams.
        addSubScription(ApiClient.getRetrofit().create(LoginApi.class).uploadParams(json), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult<UploadParamsBean>) data);
            }

            public void handleResult(BaseResult<UploadParamsBean> result) {
                if (result.isSuccess()) {
                    getView().onUploadParams(result.data, isUpload);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传文件
     *
     * @param url
     * @param file
     */
    public void uploadFile(String url, File file, boolean isUpload) {
        // No media type is attached to the file body.
        RequestBody body = RequestBody.create(null, file);
        // This catch only covers exceptions thrown while building and subscribing the call;
        // failures during the request arrive in onError.
        try {
            addSubScription(ApiClient.getRetrofit().create(LoginApi.class).getSignUrlData(url, body), new DisposableObserver() {
                @Override
                public void onNext(Object data) {
                    handleResponse((ResponseBody) data);
                }

                public void handleResponse(ResponseBody resp) {
                    // The response body is not read; only completion of the upload is reported,
                    // together with the caller's flag.
                    getView().onUploadFile(isUpload);
                }

                @Override
                public void onError(Throwable e) {
                    // Every error shows the same fixed message, and the exception's hashCode is
                    // passed as the code.
                    getView().onError("网络异常，请重试", e.hashCode());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉黑一个用户
     *
     * @param targetId
     */
    public void addBlack2(String opType, Integer targetId, boolean isTeenager, String action, String[] params) {
        // Only opType and targetId are sent. isTeenager, action and params stay local and are
        // echoed to onBlackAdded on success.
        Map<String, Object> _params = new LinkedHashMap<>();
        _params.put("opType", opType);
        _params.put("targetId", targetId);
        addSubScription(ApiClient.getRetrofit().create(MineApi.class).addBlack(buildBody(_params)), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseResult) data);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onBlackAdded(isTeenager, action, params);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                getView().onError(error, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
