package com.taltalia.qvfun.device_add.add.common;

import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * Presenter of a screen of the add flow. The device being added and the add type are taken from
 * the screen when the presenter is made (in the screen's onCreate, after it read its intent), so
 * they stay readable after the screen is gone; the model gets the same device object.
 */
public abstract class BaseDeviceAddPresenter<M extends IDeviceAddModel, V extends IDeviceAddView>
        extends QvBasePresenter<M, V> implements IDeviceAddPresenter {

    private final DeviceAddInfo deviceAddInfo;
    private final int addType;

    public BaseDeviceAddPresenter(M model, V view) {
        super(model, view);
        deviceAddInfo = view.getDeviceAddInfo();
        addType = view.getAddType();
        model.setDeviceAddInfo(deviceAddInfo);
    }

    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }

    public int getAddType() {
        return addType;
    }
}
