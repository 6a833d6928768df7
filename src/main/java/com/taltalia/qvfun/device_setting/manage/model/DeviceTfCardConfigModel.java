/*
 * Queries the current device's full info to read SD card state and to format storage. Formatting
 * first re-queries the info, then formats the first TF card it lists, and passes the progress
 * callback to the SDK.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import java.util.List;

public class DeviceTfCardConfigModel extends BaseDeviceModel implements DeviceTfCardConfigContract.Model {

    @Override
    public void getSdCardState(DeviceTfCardConfigContract.OnAllInfoQueryListener onAllInfoQueryListener) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, rt -> {
            // Only a successful query reaches the listener; on a non-zero code it is not called.
            if (rt.getCode() != 0) return;
            onAllInfoQueryListener.onQuery(rt.getResult());
        });
    }

    @Override
    public void setTfCardFormat(QvProgressCallBack callBack) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, rt -> {
            if (rt.getCode() != 0) {
                callBack.onFail(rt.getCode());
                return;
            }
            List<QvDeviceAllInfo.Info> infoList = rt.getResult().getTfCardInfoList();
            if (infoList == null || infoList.size() == 0) {
                LogUtil.i("no storage");
                // A null or empty card list fails with -1, separate from SDK codes, and no format
                // is sent.
                callBack.onFail(-1);
                return;
            }
            // With several cards, only the first one is formatted.
            QvDeviceSDK.getInstance().formatDeviceStorage(uid, infoList.get(0).getId(), callBack);
        });
    }

}
