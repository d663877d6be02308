/*
 * Publishing a dynamic: where to upload each picture, the upload itself (the file's bytes PUT to
 * the signed URL) and the dynamic with its text, uploaded pictures and visibility.
 */
package com.galnotix.cn.story.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.story.view.contract.PublishView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each picture goes through two calls in order, uploadParams and then upload, both carrying the
 * picture's index so the view can match replies that arrive in any order; publish comes last.
 */
public class PublishPresenter extends StoryRequests<PublishView> {
    /** upload kind of a dynamic's pictures */
    static final String UPLOAD_TYPE = "dynamic";

    public void uploadParams(int index) {
        request(ApiClient.getInstance().create(LoginApi.class).uploadParams(UPLOAD_TYPE),
                bean -> getView().onUploadParams(bean, index),
                (msg, code) -> getView().onError(msg, code));
    }

    /**
     * Sends the file through addSubScription with its own ApiObserver instead of request, so any
     * successful reply counts as uploaded without a BaseResult check, and its data is ignored.
     */
    public void upload(String signUrl, File file, int index) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        addSubScription(ApiClient.getInstance().create(LoginApi.class).getSignUrlData(signUrl, body), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The view may be gone by the time the upload ends; the result is then dropped.
                if (getView() != null) {
                    getView().onUploaded(index);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (getView() != null) {
                    getView().onError(msg, code);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The body keeps its keys in the order content, images, permissionId; images is an empty list
     * when only text is sent.
     */
    public void publish(String content, List<String> images, int permissionId) {
        request(api().publishDynamic(buildBody(params("content", content, "images", images, "permissionId", permissionId))),
                data -> getView().onPublished(),
                (msg, code) -> getView().onError(msg, code));
    }
}
