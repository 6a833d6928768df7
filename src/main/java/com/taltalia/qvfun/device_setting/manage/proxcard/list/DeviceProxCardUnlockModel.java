/*
 * Forwards both list operations to the QvDeviceSDK singleton, tags each with the uid inherited
 * from BaseDeviceModel and passes the caller's listener straight through, so results reach the
 * presenter unchanged.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.list;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.List;

public class DeviceProxCardUnlockModel extends BaseDeviceModel implements DeviceProxCardUnlockContract.Model {
    @Override
    public void getProxCardUnlockInfo(LoadListener<QvDeviceProxCardUnlockInfo> loadListener) {
        QvDeviceSDK.getInstance().getProxCardUnlockInfo(uid, loadListener);
    }

    @Override
    public void deleteUnlockInfo(List<String> cardIdList, SimpleLoadListener loadListener) {
        QvDeviceSDK.getInstance().deleteProxCardUnlockInfo(uid, cardIdList, loadListener);
    }
}
