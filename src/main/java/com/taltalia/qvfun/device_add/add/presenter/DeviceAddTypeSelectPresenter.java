/*
 * Presenter of the category grid with no methods of its own. Constructing it is what matters,
 * because the base constructor copies the device and add type from the view and hands the device
 * to the model.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddTypeSelectContract;

public class DeviceAddTypeSelectPresenter extends BaseDeviceAddPresenter<DeviceAddTypeSelectContract.Model, DeviceAddTypeSelectContract.View>
        implements DeviceAddTypeSelectContract.Presenter {

    public DeviceAddTypeSelectPresenter(DeviceAddTypeSelectContract.Model model, DeviceAddTypeSelectContract.View view) {
        super(model, view);
    }
}
