package com.taltalia.openapi.base;

import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.publico.entity.QvDevice;

/**
 * Called once a device has passed its checks, with the device API chosen for it and the retry
 * policy that applies to the call it makes.
 */
public interface CheckCallBack {
    void onCheck(QvDeviceInterface api, QvDevice device, OnRetryCallBack retryCallBack);

    /**
     * getCount is the number of retries left; onRetry runs the check again with the failure code.
     */
    interface OnRetryCallBack {
        int getCount();

        void onRetry(int code);
    }
}
