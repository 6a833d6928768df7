/*
 * Loads and saves one device's alarm push settings through the open SDK and mirrors them into the
 * device's own alarm state object. Reads overwrite that state from the returned detail fields.
 * Writes send the given state and copy it into the device's state only after the SDK reports 0, so
 * the stored state changes only on confirmed results.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;

public class DeviceSinglePushConfigModel extends BaseDeviceModel implements DeviceSinglePushConfigContract.Model {

    @Override
    public void getAlarmState(SimpleLoadListener listener) {
        QvOpenSDK.getInstance().getAlarmStatus(uid, result -> {
            if (result.getCode() != 0){
                // A failed read forwards the SDK code and leaves the stored alarm state untouched.
                listener.onResult(result.getCode());
                return;
            }
            QvAlarmStatus status = result.getResult();
            DeviceAlarmState deviceAlarmState = getDevice().getDeviceAlarmState();
            deviceAlarmState.setData(status.getDetail(), status.getDetailPlus());
            deviceAlarmState.updateDeviceData();
            listener.onResult(0);
        });
    }

    @Override
    public void setAlarmState(DeviceAlarmState deviceAlarmState, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAlarmStatus(uid, deviceAlarmState.parseQvAlarmStatus(), resultCode -> {
            if (resultCode == 0){
                getDevice().getDeviceAlarmState().setData(deviceAlarmState.getData(), deviceAlarmState.getDetailPlus());
                getDevice().getDeviceAlarmState().updateDeviceData();
            }
            listener.onResult(resultCode);
        });
    }

}
