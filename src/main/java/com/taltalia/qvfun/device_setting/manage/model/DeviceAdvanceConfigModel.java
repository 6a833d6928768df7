package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceAdvanceConfigModel extends BaseDeviceModel implements DeviceAdvanceConfigContract.Model {

    /**
     * The talk mode is the app's own setting of the device: it is kept with the device's record.
     */
    @Override
    public void setTalkMode(int type) {
        getDevice().setTalkMode(type);
        getDevice().update();
    }

    @Override
    public void timeSync(SimpleLoadListener loadListener) {
        DeviceHelper.getInstance().timeSync(getDevice(), loadListener);
    }
}
