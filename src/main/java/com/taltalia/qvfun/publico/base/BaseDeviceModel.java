package com.taltalia.qvfun.publico.base;

import com.taltalia.qvfun.publico.entity.Device;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * Model bound to one device: uid is the device's cid, the id the SDK calls take.
 */
public abstract class BaseDeviceModel extends BaseModel implements IDeviceModel {
    protected String uid;
    private Device device;

    @Override
    public void setDevice(Device device) {
        this.device = device;
        this.uid = device == null ? null : device.getCid();
    }

    public Device getDevice() {
        return device;
    }
}
