/*
 * Reads and writes one channel's alarm push switch through the open SDK; getPushStatus fills the
 * per-channel cache that setPushStatus builds on, so reading a channel before switching it keeps
 * its types.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import android.util.SparseArray;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

/**
 * Push of one channel of the device, kept by the alarm server per channel.
 */
public class DevicePushConfigModel extends BaseDeviceModel implements DevicePushConfigContract.Model {
    /** The last status read per channel: a switch keeps its alarm types. */
    private final SparseArray<QvAlarmStatus> statusMap = new SparseArray<>();

    @Override
    public void getPushStatus(int channel, LoadListener<QvAlarmStatus> loadListener) {
        QvOpenSDK.getInstance().getAlarmStatus(uid, channel, result -> {
            // Only a successful read (code 0) is cached; on failure the listener still gets the
            // result.
            if (result.getCode() == 0) {
                statusMap.put(channel, result.getResult());
            }
            loadListener.onResult(result);
        });
    }

    @Override
    public void setPushStatus(boolean enable, int channel, SimpleLoadListener loadListener) {
        QvAlarmStatus known = statusMap.get(channel);
        // With nothing cached for the channel, all alarm types are enabled; otherwise a new
        // instance made from the cached status is used.
        QvAlarmStatus status = known == null ? new QvAlarmStatus(QvAlarmStatus.ENABLE_ALL_ALARM, enable) : known.getNewInstance();
        status.setEnable(enable);
        QvOpenSDK.getInstance().setAlarmStatus(uid, channel, status, code -> {
            // The cache takes the new status only when the server returns code 0.
            if (code == 0) {
                statusMap.put(channel, status);
            }
            loadListener.onResult(code);
        });
    }
}
