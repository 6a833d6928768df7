package com.taltalia.publico.common;

/**
 * Outcome of recording a fingerprint on a lock: success, or the failure code.
 */
public interface QvFingerPrintRecordResultCallBack {
    void onSuccess();

    void onFail(int code);
}
