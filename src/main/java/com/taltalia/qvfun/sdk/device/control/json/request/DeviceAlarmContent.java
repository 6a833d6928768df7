package com.taltalia.qvfun.sdk.device.control.json.request;

/**
 * Siren alarm state: "on", or "auto" when the siren follows the alarm rules.
 */
public class DeviceAlarmContent {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
