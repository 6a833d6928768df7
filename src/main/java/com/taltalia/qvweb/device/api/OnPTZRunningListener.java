package com.taltalia.qvweb.device.api;

/**
 * Result of a PTZ command sent through PTZHelper: onFail gets -2 for a connect timeout, else -1.
 */
public interface OnPTZRunningListener {

    void onSuccess();

    void onFail(int code);
}
