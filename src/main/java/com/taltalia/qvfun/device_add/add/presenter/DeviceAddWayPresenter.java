/*
 * Makes sure the device configuration list is loaded before the add-way screen uses it: queryData
 * returns at once when DeviceTypeUtil already holds the list, otherwise it shows loading and hides
 * it when the fetch calls back.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

public class DeviceAddWayPresenter extends BaseDeviceAddPresenter<DeviceAddWayContract.Model, DeviceAddWayContract.View>
        implements DeviceAddWayContract.Presenter {

    public DeviceAddWayPresenter(DeviceAddWayContract.Model model, DeviceAddWayContract.View v) {
        super(model, v);
    }

    @Override
    public void queryData() {
        if (DeviceTypeUtil.getInstance().getDeviceConfigListInfo() != null) return;
        getV().showLoading();
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
        });
    }

}
