package com.taltalia.publico.common;

/**
 * Outcome of recording an RFID card on a lock: success, or the failure code.
 */
public interface QvRFIDRecordResultCallBack {
    void onSuccess();

    void onFail(int code);
}
