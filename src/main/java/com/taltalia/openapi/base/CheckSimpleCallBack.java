package com.taltalia.openapi.base;

/**
 * Retry policy for calls that are never retried: no retries left, and onRetry does nothing.
 */
public class CheckSimpleCallBack implements CheckCallBack.OnRetryCallBack {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onRetry(int code) {
    }
}
