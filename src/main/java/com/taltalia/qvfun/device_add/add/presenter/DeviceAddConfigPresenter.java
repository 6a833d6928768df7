/*
 * Finishes a device add by registering the camera with the monitor, starting time sync and
 * renaming the device. Each outcome is reported to the view. Time sync and renaming act on the
 * device returned by getDevice().
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class DeviceAddConfigPresenter extends BaseDevicePresenter<DeviceAddConfigContract.Model, DeviceAddConfigContract.View> implements DeviceAddConfigContract.Presenter {
    public DeviceAddConfigPresenter(DeviceAddConfigContract.Model model, DeviceAddConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void addCamToMonitor(String uid, String authcode) {
        // The lambda shows the result code and then the completion screen.
        // getSuccessSimpleLoadListener wraps it for the model call.
        getM().addCamToMonitor(uid, authcode, getSuccessSimpleLoadListener(getV(), result -> {
            getV().showResult(result);
            getV().showConfigCompleted();
        }));
    }

    @Override
    public void initSyncTime() {
        LogUtil.i("start init time sync");
        Device device = getDevice();
        // Time sync is initialised for the device's cid before the first sync runs.
        DeviceHelper.getInstance().initTimeSync(device.getCid());
        DeviceHelper.getInstance().timeSync(device);
    }

    @Override
    public void modifyDeviceName(String deviceName) {
        // An empty name returns at once, before any loading indicator is shown.
        if (deviceName.length() == 0) return;
        getV().showLoading();
        Device device = getDevice();
        getM().modifyDeviceName(deviceName, result -> {
            // The local record is renamed and saved before the view check, so a successful rename
            // is kept even when the screen has gone.
            if (result == 0) {
                device.setDeviceName(deviceName);
                device.update();
            }
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result == 0) {
                EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid()));
                // In no-login mode, a device still on its default auth code goes to password setup
                // instead of the completion screen.
                if (AppVariates.isNoLoginMode() && device.isDefaultAuthCode()) {
                    getV().showConfigPassword();
                } else {
                    getV().showConfigCompleted();
                }
            } else {
                getV().showResult(result);
            }
        });
    }
}
