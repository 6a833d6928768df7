package com.taltalia.qvfun.device_add.add.common;

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * Holds the device being added; it is the screen's own object, so what the model changes the
 * screen sees.
 */
public abstract class BaseDeviceAddModel extends BaseModel implements IDeviceAddModel {
    private DeviceAddInfo deviceAddInfo;

    @Override
    public void setDeviceAddInfo(DeviceAddInfo deviceAddInfo) {
        this.deviceAddInfo = deviceAddInfo;
    }

    @Override
    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }
}
