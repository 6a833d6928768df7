/*
 * Renames a given device through the model. An empty name returns without any view call. On result
 * 0 the device object is renamed and saved even if the view is gone; then, only if the view is
 * attached, a MessageDeviceChangeEvent with the cid is posted and success is shown. Other codes go
 * to showResult.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceNameModifyContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class DeviceNameModifyPresenter extends BasePresenter<DeviceNameModifyContract.Model, DeviceNameModifyContract.View> implements DeviceNameModifyContract.Presenter{

	public DeviceNameModifyPresenter(DeviceNameModifyContract.Model model, DeviceNameModifyContract.View view) {
		super(model, view);
	}

	@Override
	public void modifyDeviceName(Device device, String modifyName) {
		if (modifyName.length() == 0) {
			return;
		}
		getV().showLoading();

		getM().modifyDeviceName(device, modifyName, result -> {
			if (result == 0) {
				device.setDeviceName(modifyName);
				device.update();
			}
			if (!isViewAttached()) {
				return;
			}
			getV().hideLoading();
			if (result == 0) {
				EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid()));
				getV().showModifySuccess();
			} else {
				getV().showResult(result);
			}
		});
	}
}
