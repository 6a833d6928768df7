/*
 * Presenter of the manual hotspot-join step. All its work is done by the base constructor, which
 * copies the device and add type from the view and gives the device to the model.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;

public class DeviceAddApWifiConPresenter extends BaseDeviceAddPresenter<DeviceAddApWifiConContract.Model, DeviceAddApWifiConContract.View>
        implements DeviceAddApWifiConContract.Presenter {

    public DeviceAddApWifiConPresenter(DeviceAddApWifiConContract.Model model, DeviceAddApWifiConContract.View view) {
        super(model, view);
    }
}
