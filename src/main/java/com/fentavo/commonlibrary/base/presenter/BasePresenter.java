/*
 * Base of all presenters: holds the attached view and the Rx subscriptions it started. Requests
 * run on the io scheduler and answer on the main thread; detaching the view disposes them, so a
 * callback never reaches a view that is gone.
 */
package com.fentavo.commonlibrary.base.presenter;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BasePresenter<V> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void addSubScription(Observable observable, DisposableObserver observer) {
        disposables.add((DisposableObserver) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    protected RequestBody buildBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
    }
}
