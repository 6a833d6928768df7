package com.taltalia.publico.common;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenComHelper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer for auth requests: the subclass handles onNext, and an error reaches the callback's
 * onFail as an SDK error code.
 */
public abstract class SimpleAuthObserver<T> implements Observer<T> {
    private final QvUserAuthCore.BaseCallBack callBack;

    public SimpleAuthObserver(QvUserAuthCore.BaseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        callBack.onFail(QvOpenComHelper.getQvErrorCode(e));
    }

    @Override
    public void onComplete() {
    }
}
