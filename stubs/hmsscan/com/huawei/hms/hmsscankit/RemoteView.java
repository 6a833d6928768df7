/*
 * Stand-in for the HMS scan kit's camera preview view (com.huawei.hms:scan). The camera belongs
 * to the device: this plain view shows no preview and finds no code by itself. It keeps the
 * scanning and torch states that the screen sets and reads, and takes the lifecycle calls.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScanBase;

public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final int format;
    private OnResultCallback onResultCallback;
    private boolean scanning;
    private boolean lightOn;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.onResultCallback = callback;
    }

    public OnResultCallback getOnResultCallback() {
        return onResultCallback;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getFormat() {
        return format;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        lightOn = false;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /**
     * Only the stored flag flips here; no torch is switched, unlike the HMS view, which turns the
     * camera flash on or off.
     */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int format = HmsScanBase.QRCODE_SCAN_TYPE;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            int formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            this.format = formats;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format);
        }
    }
}
