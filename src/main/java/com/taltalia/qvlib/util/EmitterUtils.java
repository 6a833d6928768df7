package com.taltalia.qvlib.util;

import io.reactivex.ObservableEmitter;

/**
 * Sends an error only while the emitter is not disposed, since an error sent to a disposed
 * emitter goes to RxJavaPlugins.onError instead of a subscriber.
 */
public class EmitterUtils {
    public static void onError(ObservableEmitter emitter, String msg) {
        onError(emitter, new Exception(msg));
    }

    /**
     * The error's message is the code, e.g. "-1".
     */
    public static void onError(ObservableEmitter emitter, int errorCode) {
        onError(emitter, new Exception(String.valueOf(errorCode)));
    }

    public static void onError(ObservableEmitter emitter, Throwable error) {
        if (!emitter.isDisposed()) {
            try {
                emitter.onError(error);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }
}
