package com.taltalia.qvfun.publico.base;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

/**
 * Presenter of a screen about one device. It is made in the screen's onCreate, after the screen
 * has resolved its device, and hands the device to the model.
 */
public abstract class BaseDevicePresenter<M extends IDeviceModel, V extends IDeviceView>
        extends QvBasePresenter<M, V> implements IDevicePresenter {

    private final Device device;

    public BaseDevicePresenter(M model, V view) {
        super(model, view);
        device = view.getDevice();
        model.setDevice(device);
    }

    public Device getDevice() {
        return device;
    }

    /**
     * True when the device answered (code 0). Else DeviceHelper takes the code: on a wrong password
     * (401) it asks for the right one and hands the result of trying it to retry.
     */
    protected boolean checkConnectRet(int ret, SimpleLoadListener retry) {
        if (ret == 0) {
            return true;
        }
        DeviceHelper.getInstance().checkConnectRet(this, device, ret, retry);
        return false;
    }
}
