package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAlarmConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceAlarmConfigModel extends BaseDeviceModel implements DeviceAlarmConfigContract.Model {

    /**
     * Reads the device's whole state into the device (its detection switches and sensitivities,
     * which the alarm detail of older devices shows).
     */
    @Override
    public void getAllInfo(SimpleLoadListener loadListener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), loadListener);
    }
}
