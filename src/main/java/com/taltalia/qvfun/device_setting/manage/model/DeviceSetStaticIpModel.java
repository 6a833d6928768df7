/*
 * Reads and writes a device's network configuration through the SDK and keeps a copy on the
 * current device object, so the cached value tracks the last confirmed state.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceSetStaticIpModel extends BaseDeviceModel implements DeviceSetStaticIpContract.Model {

    @Override
    public void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener) {
        QvDeviceSDK.getInstance().getNetworkConfig(uid, result -> {
            if (result.retSuccess()) {
                // Cached only on success and before the listener runs, so the listener already
                // sees the new value on the device.
                getDevice().setNetworkConfigInfo(result.getResult());
            }
            listener.onResult(result);
        });
    }

    @Override
    public void setDeviceNetworkSetting(QvNetworkConfigInfo info, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setNetworkConfig(uid, info, code -> {
            if (code == 0) {
                // Stores the caller's info only once the device returns 0; a failed write leaves
                // the cached config unchanged.
                getDevice().setNetworkConfigInfo(info);
            }
            listener.onResult(code);
        });
    }
}
