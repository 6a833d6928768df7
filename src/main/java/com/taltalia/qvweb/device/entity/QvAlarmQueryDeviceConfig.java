/*
 * Pairs a query result code with the alarm device list taken from DeviceAlarmQueryResp; both are
 * set once by the constructor and nothing in the class reads them back.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import java.util.List;

public class QvAlarmQueryDeviceConfig {

    private List<DeviceAlarmQueryResp.AlarmDevice> devicesList;

    private int result;

    public QvAlarmQueryDeviceConfig(int result, List<DeviceAlarmQueryResp.AlarmDevice> devicesList) {
        this.result = result;
        this.devicesList = devicesList;
    }
}
