/*
 * Stand-in for EapilSDKCallback of the vendor fisheye renderer SDK (not available here): the
 * notices the SDK sends about its app key, templates, rendering and saved pictures.
 */
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {
    void onAppKeyExpired();

    void onAuthFailed();

    void onAuthSuccess();

    void onAutoCalSuccess(String template);

    void onAutoCallFailed();

    void onLoadTemplateFailed();

    void onLoadTemplateSuccess();

    void onMarkerPicCallback(Bitmap bitmap);

    void onRenderFirstFrameSuccess();

    void onSaveFileSuccess();

    void onSaveFileSuccessWithBitmap(Bitmap bitmap);
}
