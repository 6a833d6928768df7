/*
 * Model for the status-query step. It hands the device being added to DeviceHelper and the device
 * SDK to query the device's state, bind it, and fetch its reset code. Each call reads the device
 * info the presenter set on the model.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;

public class DeviceAddStatusQueryModel extends BaseDeviceAddModel implements DeviceAddStatusQueryContract.Model {

    @Override
    public Observable<DeviceQueryInfo> queryDeviceState() {
        // Reads getDeviceAddInfo at call time, so it must run after the presenter has set the
        // device on the model.
        return DeviceHelper.getInstance().queryDeviceState(getDeviceAddInfo());
    }

    @Override
    public void bindDevice(LoadListener<DeviceHelper.BindRet> listener) {
        // No retries: the presenter shows every failure code itself.
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), false, listener);
    }

    @Override
    public void getResetCode(LoadListener<QvResetInfo> callback) {
        // The device answers with its reset code only to its auth code.
        QvDeviceSDK.getInstance().getResetInfo(getDeviceAddInfo().getUid(), getDeviceAddInfo().getAuthCode(), callback);
    }
}
