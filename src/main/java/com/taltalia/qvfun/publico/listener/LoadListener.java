package com.taltalia.qvfun.publico.listener;

/**
 * Stages of a load: started, loading, part or all of the data in, failed or cancelled.
 */
public interface LoadListener {
    void onStart();

    void onLoading();

    void onSuccess(Object data);

    void onComplete(Object data);

    void onHalfLoad(Object data);

    void onLittleData(Object data);

    void onFail();

    void onFail(Object error);

    void onLoadCancel();
}
