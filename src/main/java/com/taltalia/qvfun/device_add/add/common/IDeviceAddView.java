package com.taltalia.qvfun.device_add.add.common;

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.velvelix.mvpart.mvp.IView;

/**
 * A screen of the add flow: it carries the device being added and the add type from its intent.
 */
public interface IDeviceAddView extends IView {

    /**
     * 0 adds a new device, 2 only configures its Wi-Fi, 3 adds a camera to a monitor.
     */
    int getAddType();

    DeviceAddInfo getDeviceAddInfo();
}
