/*
 * Base of the story presenters: runs one API call and hands a successful reply's data, or the
 * failure's message and code, to the given callbacks (only while a view is attached).
 */
package com.galnotix.cn.story.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.story.api.StoryApi;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Subclasses pair each API call with a success and a failure callback; both may call getView()
 * freely, because request runs them only after checking that it is non-null.
 */
abstract class StoryRequests<V> extends BasePresenter<V> {
    interface Success<T> {
        void accept(T data);
    }

    interface Failure {
        void accept(String msg, int code);
    }

    static StoryApi api() {
        return ApiClient.getInstance().create(StoryApi.class);
    }

    /**
     * Reads keyValues as key, value pairs into an insertion-ordered map: ("op", "add", "id", 5)
     * gives {op=add, id=5}, a trailing key without a value is dropped, and a key that is not a
     * String throws ClassCastException.
     */
    static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    <T> void request(Observable<BaseResult<T>> call, Success<T> success, Failure failure) {
        addSubScription(call, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResult<T> result = (BaseResult<T>) data;
                // Checked before the success flag, so a reply that reaches a detached presenter
                // calls neither callback.
                if (getView() == null) {
                    return;
                }
                if (result.isSuccess()) {
                    success.accept(result.data);
                } else {
                    // A reply whose isSuccess is false still goes to the failure callback, with
                    // the server's desc and code.
                    failure.accept(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (getView() != null) {
                    failure.accept(msg, code);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
