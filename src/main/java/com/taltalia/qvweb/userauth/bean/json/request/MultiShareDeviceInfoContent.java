/*
 * Wraps a list of ShareDeviceInfo objects under the key devices; Gson writes each entry as a
 * nested object with that class's own keys, in list order.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Audits several share applications at once.
 */
public class MultiShareDeviceInfoContent {
    @SerializedName("devices")
    private List<ShareDeviceInfo> devices;

    public MultiShareDeviceInfoContent() {
    }

    public MultiShareDeviceInfoContent(List<ShareDeviceInfo> devices) {
        this.devices = devices;
    }

    public List<ShareDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<ShareDeviceInfo> devices) {
        this.devices = devices;
    }
}
