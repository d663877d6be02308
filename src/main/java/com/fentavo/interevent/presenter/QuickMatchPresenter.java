/*
 * Quick matching for MatchDetailActivity. connect(type) loads the online users of the other gender
 * for the radar; requestMatch(type) asks the server to pair this user (a match goes to
 * showQuickMatch, none free to showMatchEmpty, meaning the search goes on); cancelMatch(type)
 * leaves the queue and reports showMatchLoading. Types: 208 video, 207 voice, 199 friend.
 */
package com.fentavo.interevent.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.fentavo.interevent.api.QuickMatchApi;
import com.fentavo.interevent.view.QuickMatchView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * All three requests use the shared Observer below, so any network failure lands in the view's
 * onError and no request does work after it finishes.
 */
public class QuickMatchPresenter extends BasePresenter<QuickMatchView> {

    /**
     * Builds the immutable single-entry map {"type": type}, for example {"type": 208} for video,
     * which buildBody turns into the request body; the cast to Object makes singletonMap produce a
     * Map<String, Object> rather than a Map<String, Integer>.
     */
    private static Map<String, Object> body(int type) {
        return Collections.singletonMap("type", (Object) type);
    }

    public void connect(int type) {
        addSubScription(api().aboutUsers(type), new Observer() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<List<AboutUserInfoBean>> result = (BaseResult<List<AboutUserInfoBean>>) data;
                if (result.isSuccess()) {
                    // A missing list is passed on as an empty one, so the view always gets a
                    // non-null list.
                    getView().showAboutUsers(result.data == null
                            ? Collections.<AboutUserInfoBean>emptyList() : result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

    public void requestMatch(int type) {
        addSubScription(api().quickMatch(buildBody(body(type))), new Observer() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<QuickMatchBean> result = (BaseResult<QuickMatchBean>) data;
                // Three cases: a server error code goes to onError, a success with null data means
                // nobody is free and the search goes on, and any other success carries the match.
                if (!result.isSuccess()) {
                    getView().onError(result.desc, result.code);
                } else if (result.data == null) {
                    getView().showMatchEmpty();
                } else {
                    getView().showQuickMatch(result.data);
                }
            }
        });
    }

    public void cancelMatch(int type) {
        addSubScription(api().cancelMatch(buildBody(body(type))), new Observer() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<Object> result = (BaseResult<Object>) data;
                if (result.isSuccess()) {
                    // A successful leave is reported as showMatchLoading.
                    getView().showMatchLoading();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

    /**
     * A fresh Retrofit proxy is created from ApiClient on each call.
     */
    private static QuickMatchApi api() {
        return ApiClient.getInstance().create(QuickMatchApi.class);
    }

    /** Failures of every call go to onError. */
    private abstract class Observer extends ApiObserver {
        @Override
        public void onFailure(String msg, int code) {
            // The view may already be detached when a failure arrives, so it is checked before
            // use.
            if (getView() != null) {
                getView().onError(msg, code);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
