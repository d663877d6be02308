/*
 * One repeating timer for the call screens (the elapsed-time label): interval() replaces any
 * running one, ticks arrive on the main thread numbered from 0, cancel() stops it.
 */
package io.agora.openduo.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxTimerUtil {
    private static Disposable disposable;

    private RxTimerUtil() {
    }

    public static synchronized void interval(long milliseconds, IRxNext next) {
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public static synchronized void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
