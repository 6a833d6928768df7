package com.taltalia.qvweb.device.entity;

public class QvDeviceCryingDetectionInfo {

    private boolean arg0;

    private int arg1;

    private boolean enabled;

    private String sensitivity;

    public QvDeviceCryingDetectionInfo(boolean arg0, int arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }
}
