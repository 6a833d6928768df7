package com.taltalia.qvfun.device_add.add.common;

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.velvelix.mvpart.mvp.IModel;

/**
 * Model of a screen of the add flow; its presenter hands it the device being added.
 */
public interface IDeviceAddModel extends IModel {

    void setDeviceAddInfo(DeviceAddInfo deviceAddInfo);

    DeviceAddInfo getDeviceAddInfo();
}
