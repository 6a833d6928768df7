package com.taltalia.qvfun.device_add.add.model;

import com.google.gson.JsonObject;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * The code shown to the device's camera: {"s": router name, "p": router password, "u": the last
 * four characters of the device's uid, by which the device knows the code is meant for it}.
 */
public class DeviceAddQRCodeModel extends BaseDeviceAddModel implements DeviceAddQRCodeContract.Model {

    @Override
    public String getQrInfo() {
        DeviceAddInfo info = getDeviceAddInfo();
        JsonObject qrInfo = new JsonObject();
        qrInfo.addProperty("s", info.getTargetName());
        qrInfo.addProperty("p", info.getTargetPassword());
        qrInfo.addProperty("u", info.getUidLast4());
        return qrInfo.toString();
    }
}
