package com.taltalia.qvfun.publico.base;

import com.taltalia.qvfun.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;

/**
 * Model of a screen about one device; its presenter hands it the device.
 */
public interface IDeviceModel extends IModel {
    void setDevice(Device device);
}
