package com.taltalia.openapi.base;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Base of the API implementations: runs their Observables and turns results and errors into
 * listener calls through QvOpenComHelper.
 */
public class QvBaseImpl {

    /**
     * Runs on io and reports each emitted code on the main thread.
     */
    protected void doRxJavaFunction(SimpleLoadListener listener, Observable<Integer> observable) {
        QvOpenComHelper.doRxJavaFunction(listener, observable);
    }

    /**
     * Runs on io and reports each emitted value with code 0 on the main thread.
     */
    protected <T> void doRxJavaFunction(LoadListener<T> listener, Observable<T> observable) {
        QvOpenComHelper.doRxJavaFunction(listener, observable);
    }

    protected <T> Observer<T> dealWithResult(SimpleLoadListener listener) {
        return QvOpenComHelper.dealWithResult(listener);
    }

    protected QvUserAuthCore.CallBack dealWithCommonResult(SimpleLoadListener listener) {
        return QvOpenComHelper.dealWithCommonResult(listener);
    }

    protected QvUserAuthCore.ResponseCallBack dealWithCommonResult2(SimpleLoadListener listener) {
        return QvOpenComHelper.dealWithCommonResult2(listener);
    }

    protected <T> void dealWithError(Throwable throwable, LoadListener<T> listener) {
        QvOpenComHelper.dealWithError(throwable, listener);
    }
}
