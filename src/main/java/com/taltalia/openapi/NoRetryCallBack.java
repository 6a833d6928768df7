/*
 * Retry policy that allows zero retries and ignores retry signals; the SDK reference is only
 * stored.
 */
package com.taltalia.openapi;

import com.taltalia.openapi.base.CheckCallBack;

class NoRetryCallBack implements CheckCallBack.OnRetryCallBack {
    final QvOpenSDK openSdk;
    NoRetryCallBack(QvOpenSDK sdk) {
        openSdk = sdk;
    }
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onRetry(int i) {

    }
}
