/*
 * Mutable holder for one device found by a LAN search. It pairs the Device with its
 * DeviceConfigInfo, a TLS port and an isAdded flag that callers set. It is not Parcelable, and
 * every field stays null, 0 or false until its setter runs.
 */
package com.taltalia.qvfun.publico.entity;

/**
 * Scene：局域网搜索到的设备信息，isAdded表明设备是否已添加
 */
public class DeviceLanSearchInfo {
    private Device device;
    private DeviceConfigInfo deviceConfigInfo;
    private int tlsPort;
    private boolean isAdded;


    public Device getDevice() {
        return device;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    public int getTlsPort() {
        return tlsPort;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    public void setTlsPort(int tlsPort) {
        this.tlsPort = tlsPort;
    }
}
