package com.taltalia.cloud.storage.bean.request;

import java.util.List;

/**
 * Asks which of the devices can use cloud storage.
 */
public class QvCGetSupportBindDevicesRequest {
    private List<String> devCloudIds;

    public QvCGetSupportBindDevicesRequest(List<String> devCloudIds) {
        this.devCloudIds = devCloudIds;
    }
}
