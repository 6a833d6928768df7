/*
 * Holds an enabled flag and an integer sensitivity, set by the constructor or by setters. It has
 * no getters, so other code can read the values only by reflection.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceCryingDetectionInfo {

    private boolean enabled;

    private int sensitivity;

    public QvDeviceCryingDetectionInfo(boolean enabled, int sensitivity) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
}
