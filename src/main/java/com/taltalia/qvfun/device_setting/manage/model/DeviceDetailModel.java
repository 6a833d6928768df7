/*
 * Device detail model with two reads: the device's whole state through DeviceHelper, and the
 * upgrade status through DeviceManagerHelper, both for the Device held by the base model.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.common.DeviceManagerHelper;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceDetailModel extends BaseDeviceModel implements DeviceDetailContract.Model {

    @Override
    public void getDeviceAllInfo(SimpleLoadListener listener) {
        // Stores what the device reports (network, versions, upgrade state) on the Device.
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Same helper call as the upgrade screen's model, so both screens read the status the same
        // way.
        DeviceManagerHelper.getUpgradeStatus(getDevice(), listener);
    }
}
