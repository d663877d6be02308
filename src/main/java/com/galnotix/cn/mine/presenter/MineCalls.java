/*
 * Runs one API call for the mine-area presenters: a success hands its data on, any other code or
 * a failed call goes to the view's onError.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.net.ApiObserver;

import io.reactivex.Observable;

/**
 * Subclasses pass an Observable and a DataHandler. call subscribes through addSubScription, and
 * success, refusal and failure are then sorted here.
 */
public abstract class MineCalls<V extends MvpView> extends BasePresenter<V> {

    protected <T> void call(Observable<BaseResult<T>> observable, DataHandler<T> onData) {
        addSubScription(observable, new ApiObserver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                BaseResult<T> result = (BaseResult<T>) data;
                // The view can be gone when the response arrives. The result is then dropped, and
                // neither the handler nor onError runs.
                if (getView() == null) {
                    return;
                }
                if (result.isSuccess()) {
                    onData.handle(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // A failed call is likewise reported only while a view is attached.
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
     * The handler receives only the data of a successful result. Because it runs only while a view
     * is attached, handlers may call getView() directly.
     */
    public interface DataHandler<T> {
        void handle(T data);
    }
}
