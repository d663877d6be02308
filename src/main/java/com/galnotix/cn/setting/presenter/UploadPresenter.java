/*
 * Runs the network steps behind video authorization for an AuthorizeView. It fetches upload
 * parameters for a file extension, sends a video file to a given URL, and submits an image URL and
 * a video URL for authorization. Each method takes an index that never goes into the request; it
 * is only handed back in the success callback, so the view can tell which item a reply belongs to.
 * Server rejections and failures all go to the view's onError.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.AuthorizeApi;
import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.AuthorizeView;

import java.io.File;
import java.util.LinkedHashMap;

import io.reactivex.observers.DisposableObserver;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadPresenter extends BasePresenter<AuthorizeView> {

    /**
     * ext is passed unchanged to uploadParams, and on success the view receives the
     * UploadParamsBean together with the caller's index.
     */
    public void requestUploadParams(String ext, int index) {
        addSubScription(ApiClient.getInstance().create(LoginApi.class).uploadParams(ext), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult) response);
            }

            public void handleResult(BaseResult<UploadParamsBean> result) {
                if (result.isSuccess()) {
                    getView().onUploadParams(result.data, index);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int failureCode) {
                getView().onError(message, failureCode);
            }

            @Override
            public void onFinish() {}
        });
    }

    public void uploadVideo(String url, File file,int index) {
        // A null media type gives the body no Content-Type of its own; the file's bytes are sent
        // as they are.
        RequestBody body = RequestBody.create(null, file);
        try {
            // This observer overrides onNext, onError and onComplete itself instead of using
            // ApiObserver, so there is no BaseResult check. Any emitted response body counts as a
            // finished upload.
            addSubScription(ApiClient.getInstance().create(LoginApi.class).getSignUrlData(url, body), new DisposableObserver() {
                @Override
                public void onNext(Object response) {
                    handleResult((ResponseBody) response);
                }

                public void handleResult(ResponseBody result) {
                    getView().onUploadSuccess(index);
                }

                @Override
                public void onError(Throwable failureCode) {
                    // The code handed to the view is the throwable's hashCode, so it is neither a
                    // server code nor an HTTP status.
                    getView().onError("视频上传失败", failureCode.hashCode());
                }

                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
            // An exception thrown while building or subscribing the call is only printed, and the
            // view gets no callback at all.
            e.printStackTrace();
        }
    }

    /**
     * 视频授权接口
     * @param imageUrl
     * @param videoUrl
     * @param index
     */
    public void authorizeVideo(String imageUrl, String videoUrl,int index) {
        // Example: imageUrl "a.jpg" and videoUrl "b.mp4" give {image_url=a.jpg, video_url=b.mp4};
        // LinkedHashMap keeps that key order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("image_url", imageUrl);
        map.put("video_url", videoUrl);
        addSubScription(ApiClient.getInstance().create(AuthorizeApi.class).videoAuthorizeData(map), new ApiObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult) response);

            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onAuthorizeSubmitted(index);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String message, int failureCode) {
                getView().onError(message, failureCode);
            }

            @Override
            public void onFinish() {}
        });
    }

}
