/*
 * Stand-in for EapilRenderSDK of the vendor fisheye renderer SDK (not available here). The real
 * SDK checks the app key with the vendor's licence server; that server can't be had, so the
 * stand-in always refuses the key and reports onAuthFailed.
 */
package com.eapil.lib;

import android.content.Context;

public class EapilRenderSDK {
    private static final EapilRenderSDK instance = new EapilRenderSDK();

    private EapilRenderSDK() {
    }

    public static EapilRenderSDK getInstace() {
        return instance;
    }

    public void initEapilRenderSDK(Context context, String appKey, EapilSDKCallback callback) {
        if (callback != null) {
            callback.onAuthFailed();
        }
    }
}
