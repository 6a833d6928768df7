package com.taltalia.cloud.storage.bean.respson;

/**
 * Whether a device can use cloud storage (cloudStorage 1).
 */
public class QvCSupportBindDevicesInfoResp {
    private String devId;
    private int cloudStorage;

    public String getDevId() {
        return devId;
    }

    public int getCloudStorage() {
        return cloudStorage;
    }
}
