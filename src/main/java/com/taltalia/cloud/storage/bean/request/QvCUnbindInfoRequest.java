package com.taltalia.cloud.storage.bean.request;

/**
 * Removes a device from the account's cloud storage package.
 */
public class QvCUnbindInfoRequest {
    private String devCloudId;
    private String userId;

    public QvCUnbindInfoRequest(String devCloudId, String userId) {
        this.devCloudId = devCloudId;
        this.userId = userId;
    }
}
