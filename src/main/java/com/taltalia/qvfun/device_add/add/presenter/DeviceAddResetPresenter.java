package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;

public class DeviceAddResetPresenter extends BaseDeviceAddPresenter<DeviceAddResetContract.Model, DeviceAddResetContract.View>
        implements DeviceAddResetContract.Presenter {

    public DeviceAddResetPresenter(DeviceAddResetContract.Model model, DeviceAddResetContract.View view) {
        super(model, view);
    }

    /**
     * The reset guide of the device's category.
     */
    @Override
    public void init() {
        getV().showHint(getDeviceAddInfo().getDeviceConfigInfo().getCategory());
    }

    /**
     * A known way to configure (1 AP, 2 sound wave, 3 QR code, 4 Bluetooth) goes on to the Wi-Fi
     * details; any other lets the user choose one first.
     */
    @Override
    public void next() {
        DeviceConfigInfo configInfo = getDeviceAddInfo().getDeviceConfigInfo();
        switch (configInfo.getConfigDefault()) {
            case 1:
            case 2:
            case 3:
            case 4:
                getV().showCheckSuccess();
                break;
            default:
                getV().showChooseConfigWay();
                break;
        }
    }
}
