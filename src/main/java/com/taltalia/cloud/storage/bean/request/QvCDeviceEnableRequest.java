package com.taltalia.cloud.storage.bean.request;

/**
 * Switches cloud recording of a device on (1) or off (0).
 */
public class QvCDeviceEnableRequest {
    private String devCloudId;
    private int enable;
    private String userId;

    public QvCDeviceEnableRequest(String devCloudId, int enable, String userId) {
        this.devCloudId = devCloudId;
        this.enable = enable;
        this.userId = userId;
    }
}
