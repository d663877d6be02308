/*
 * Server requests of the calling module: the RTM sign-in token (and RTM user id) of the
 * logged-in user, GET agora/getRtmToken.
 */
package io.agora.openduo.network.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;

import io.agora.openduo.network.models.RtmTokenModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * Holds no state of its own, so one instance can serve any number of token requests; each
 * getRtmToken call sends its own request and answers on its own callback.
 */
public class AgoraPresenter {

    interface AgoraApi {
        /**
         * Retrofit resolves this relative path against the base URL of the client that ApiClient
         * returns.
         */
        @GET("agora/getRtmToken")
        Observable<BaseResult<RtmTokenModel>> getRtmToken();
    }

    /**
     * The request runs on the IO scheduler and its answer is observed on the main thread, so the
     * callback may update views. Within the overrides below, each answer reaches exactly one of
     * successCallback or failureCallback.
     */
    public void getRtmToken(ApiCallbacks.ResultCallback2<RtmTokenModel> callback) {
        ApiClient.getInstance().create(AgoraApi.class).getRtmToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        // A reply that arrives is still checked against its envelope: success with
                        // null data is reported as a failure, using the server's desc and code.
                        BaseResult<?> result = (BaseResult<?>) value;
                        if (result.isSuccess() && result.data != null) {
                            callback.successCallback((RtmTokenModel) result.data);
                        } else {
                            callback.failureCallback(result.desc, result.code);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Transport and HTTP failures are passed on with the message and code that
                        // ApiObserver produced.
                        callback.failureCallback(msg, code);
                    }

                    // Nothing to release here; the success and failure paths have already told the
                    // caller.
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
