/*
 * Subscribing and completing do nothing here, so a subclass supplies only onNext and may override
 * the rest.
 */
package com.taltalia.qvweb.publico.common;

import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer for callers that only need onNext. Errors are logged.
 */
public abstract class QvSimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Only the message is logged, not the stack trace; an exception without a message logs
        // "onError null".
        LogUtil.e("onError " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
