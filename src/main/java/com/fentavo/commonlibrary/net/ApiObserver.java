/*
 * Observer of one API call. A reply reaches onSuccess as it came (the caller reads its code); a
 * reply whose code ends the session also posts TokenAccount for MainActivity. A failed call reaches
 * onFailure with the HTTP status, or CODE_NETWORK when the server could not be reached. onFinish
 * runs after either.
 */
package com.fentavo.commonlibrary.net;

import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.TokenAccount;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

public abstract class ApiObserver extends DisposableObserver<Object> {
    /** transport failure: no answer from the server */
    public static final int CODE_NETWORK = -1;

    public abstract void onSuccess(Object data);

    public abstract void onFailure(String msg, int code);

    public abstract void onFinish();

    @Override
    public void onNext(Object value) {
        if (value instanceof BaseResult && endsSession(((BaseResult<?>) value).code)) {
            BaseResult<?> result = (BaseResult<?>) value;
            EventBus.getDefault().post(new TokenAccount(result.code, result.desc));
        }
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            onFailure(http.message(), http.code());
        } else if (e instanceof IOException) {
            onFailure("网络连接失败,请检查网络", CODE_NETWORK);
        } else {
            onFailure(String.valueOf(e.getMessage()), CODE_NETWORK);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    static boolean endsSession(int code) {
        return code == AppConstants.codeUnauthorized || code == AppConstants.codeNetworkError
                || code == AppConstants.codeParamError || code == AppConstants.codeAccountFrozen;
    }
}
