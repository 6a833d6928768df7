/*
 * Shortcut setting model for one sub-device at a time: a rename goes to the device by the
 * sub-device's code, and visibility goes through DeviceHelper.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.util.Collections;
import java.util.Set;

public class DeviceShortcutSettingModel extends BaseDeviceModel implements DeviceShortcutSettingContract.Model {

    /**
     * The device keeps its sub-devices' names, by code.
     */
    @Override
    public void modifyName(SubDevice subDevice, String name, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setSubDeviceName(uid, subDevice.getCode(), name, listener);
    }

    /**
     * Whether a sub-device is shown is kept with the account (locally in no-login mode).
     */
    @Override
    public void setSubDeviceVisibility(SubDevice subDevice, boolean visible, SimpleLoadListener listener) {
        // The set names which of the given sub-devices to show: the one code when visible, empty
        // to hide it, so DeviceHelper gets a single sub-device together with its wanted state.
        Set<String> showSet = visible ? Collections.singleton(subDevice.getCode()) : Collections.emptySet();
        DeviceHelper.getInstance().setSubDeviceVisibility(getDevice(), Collections.singletonList(subDevice), showSet, listener);
    }
}
