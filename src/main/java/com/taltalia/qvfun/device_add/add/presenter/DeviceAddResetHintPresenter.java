/*
 * Presenter of the reset hint screen on the plain framework base. It adds no behaviour and, unlike
 * the add-flow presenters, takes no device info from the view.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetHintContract;
import com.velvelix.mvpart.mvp.BasePresenter;

public class DeviceAddResetHintPresenter extends BasePresenter<DeviceAddResetHintContract.Model, DeviceAddResetHintContract.View>
        implements DeviceAddResetHintContract.Presenter {

    public DeviceAddResetHintPresenter(DeviceAddResetHintContract.Model model, DeviceAddResetHintContract.View view) {
        super(model, view);
    }
}
