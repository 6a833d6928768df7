package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceVideoProgramModel extends BaseDeviceModel implements DeviceVideoProgramContract.Model {

    /**
     * The record program comes with the device's whole state, which is kept on the device.
     */
    @Override
    public void getAllInfo(SimpleLoadListener loadListener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), loadListener);
    }

    /**
     * The SDK adds the seconds to "HH:mm" times; times read back from the device ("HH:mm:ss")
     * and the screen's defaults are cut to "HH:mm" first, so each time is sent as "HH:mm:ss".
     */
    @Override
    public void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener loadListener) {
        List<QvDeviceVideoProgramInfo> send = new ArrayList<>();
        for (QvDeviceVideoProgramInfo info : list) {
            send.add(info == null ? null : new QvDeviceVideoProgramInfo(type, info.getDay(),
                    info.getStartTime().substring(0, 5), info.getEndTime().substring(0, 5)));
        }
        QvDeviceSDK.getInstance().setVideoProgram(uid, type, send, loadListener);
    }
}
