/*
 * Wraps three device SDK calls for this screen, each made with the inherited uid and with the
 * caller's listener passed straight through.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.add;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;

import java.util.Collections;

public class DeviceAddProxCardUnlockModel extends BaseDeviceModel implements DeviceAddProxCardUnlockContract.Model {

    @Override
    public void deleteUnlockInfo(String deviceName, SimpleLoadListener listener) {
        // The SDK call takes a list of names, so the single name is wrapped in a one-element
        // immutable list.
        QvDeviceSDK.getInstance().deleteProxCardUnlockInfo(uid, Collections.singletonList(deviceName), listener);
    }

    @Override
    public void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener) {
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, listener);
    }

    @Override
    public void createProxCardUnlock(QvDeviceCreateProxCardUnlockInfo info, LoadListener<String> listener) {
        QvDeviceSDK.getInstance().createProxCardUnlockInfo(uid, info, listener);
    }
}
