package com.taltalia.publico.common;

/**
 * Progress of a long device task (upgrade, storage format): progress values, then success or a
 * failure code.
 */
public interface QvProgressCallBack {
    void onProgress(int progress);

    void onSuccess();

    void onFail(int code);
}
