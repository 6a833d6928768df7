/*
 * Holds motion detection settings: an on/off flag plus id, range and sensitivity as strings.
 * Values go in only through setters, and enabled is false until set.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceMotionDetectionInfo {

    private boolean enabled;

    private String id;

    private String range;

    private String sensitivity;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }
}
