/*
 * Downloads an invite image of a requested width and height from the web/invite/image path,
 * decodes the raw bytes into a Bitmap, and passes it to InviteImageView. The webInviteUrl argument
 * is never sent to the server. It is captured by the observer and handed back unchanged with the
 * image.
 */
package com.fentavo.interevent.presenter;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.commonlibrary.util.WxShareUtil;
import com.fentavo.interevent.api.ApiService;
import com.fentavo.interevent.view.InviteImageView;

import okhttp3.ResponseBody;

public class InvitePresenter extends BasePresenter<InviteImageView> {
    /**
     * w and h are passed as strings to fetchUrl together with the full URL, which is built from
     * the current base URL.
     */
    public void loadInviteImage(String w, String h, String webInviteUrl) {
        addSubScription(ApiClient.getInstance().create(ApiService.class)
                        .fetchUrl(ApiConfig.getBaseUrl() + "web/invite/image", w, h)
                , new ApiObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        // This reply is a raw ResponseBody, not a BaseResult, so there is no
                        // success flag to check.
                        handleResponse((ResponseBody) value);
                    }

                    // bytes reads the whole body into memory before decoding. If reading, decoding
                    // or the view callback throws, the stack trace is printed and the view
                    // receives neither showInviteImage nor onError.
                    private void handleResponse(ResponseBody value){
                        Bitmap bitmap = null;
                        try {
                            // Whatever Bytes2Bimap returns, including null, is passed to the view.
                            bitmap = WxShareUtil.Bytes2Bimap(value.bytes());
                            getView().showInviteImage(bitmap, webInviteUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Only transport failures reach onError. Decoding problems are handled
                        // inside handleResponse.
                        getView().onError(message, code);
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }
}
