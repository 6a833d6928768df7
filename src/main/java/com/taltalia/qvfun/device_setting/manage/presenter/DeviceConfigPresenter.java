/*
 * Drives a device settings screen by deciding, from the device's bind, share, local-mode and
 * ability flags, whether each numbered entry is shown. Each private setter handles one entry, and
 * showAllInfo applies all of them. queryCurrentState shows the name and the entries at once, then
 * recomputes them after DeviceHelper checks the bind state. For a VDP-model device whose query
 * config state is off, it recomputes them once more after fetching all device info. deleteDevice
 * and modifyDeviceName hand requests to the model and treat result code 0 as success; a rename
 * also updates the stored device and its channels and posts a MessageDeviceChangeEvent.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;
import com.taltalia.qvlib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class DeviceConfigPresenter extends BaseDevicePresenter<DeviceConfigContract.Model, DeviceConfigContract.View> implements DeviceConfigContract.Presenter{

	public DeviceConfigPresenter(DeviceConfigContract.Model model, DeviceConfigContract.View view) {
		super(model, view);
	}

	/**
	 * Entry 7 is shown only for a bound device.
	 */
	private void setDetailStatus() {
		if (!getDevice().isBindDevice()) {
			getV().showOrHideView(7, false);
			return;
		}
		getV().showOrHideView(7, true);
	}

	private void setBatterStatus() {
		getDevice();
		getV().showOrHideView(9, false);
	}

	/**
	 * Entry 8 depends on local mode alone, so it is shown for an unbound device that is not in
	 * local mode.
	 */
	private void setDeleteStatus() {
		if (getDevice().isLocalMode()) {
			getV().showOrHideView(8, false);
		} else {
			getV().showOrHideView(8, true);
		}
	}

	private void setAdvanceStatus() {
		if (!getDevice().isBindDevice()) {
			getV().showOrHideView(6, false);
			return;
		}
		getV().showOrHideView(6, true);
	}

	/**
	 * Entry 3 first needs alarm permission and more than QR-code-only unlock, then a bound,
	 * non-local device not added over LAN; failing any check hides it.
	 */
	private void setPushStatus() {
		Device device = getDevice();
		if (!device.checkPermissionOfAllowAlarm() || device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
			getV().showOrHideView(3, false);
			return;
		}
		if(device.isBindDevice() && !device.isLocalMode() && device.getAddType() != Device.DEVICE_ADD_TYPE_LAN_ADD) {
			getV().showOrHideView(3, true);
		} else {
			getV().showOrHideView(3, false);
		}
	}

	/**
	 * Unlike the other setters, this one only ever passes true for entry 10, and it returns
	 * without a view call when the device or its ability is null.
	 */
	private void setThirdPushStatus() {
		Device device = getDevice();
		if (device == null || device.getDeviceAbility() == null) {
			return;
		}
		if (device.getDeviceAbility().isSupportThirdAlarmPush()) {
			getV().showOrHideView(10, true);
		}
	}

	private void setShareStatus() {
		Device device = getDevice();
		getV().showOrHideView(2, ShareHelper.isCanShare(device));
	}

	/**
	 * Shared, unbound or QR-code-only devices never get entry 1; otherwise any one of IoT model,
	 * smart switch, sound message or the TF card config state shows it. For example, a bound,
	 * owned, non-IoT device with only the TF card state set shows it.
	 */
	private void setControlStatus() {
		Device device = getDevice();
		if (device.isShareDevice() || !device.isBindDevice() || device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
			getV().showOrHideView(1, false);
			return;
		}
		if (getDevice().getDeviceModel() == Device.DEVICE_MODEL_IOT || device.isSupportSmartSwitch()
				|| device.getDeviceAbility().isSupportSoundMessage()
				|| getDevice().getConfigState(Device.CONFIG_ABILITY_TF_CARD)) {
			getV().showOrHideView(1, true);
			return;
		}
		getV().showOrHideView(1, false);
	}

	/**
	 * Uses the same gate as entry 1 plus isOnlyAlarmRecord, then needs IoT model or the
	 * record-time config state.
	 */
	private void setRecordStatus() {
		Device device = getDevice();
		if (device.isShareDevice() || !device.isBindDevice() || device.getDeviceAbility().isOnlyAlarmRecord()
				|| device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
			getV().showOrHideView(5, false);
			return;
		}
		if (device.getDeviceModel() == Device.DEVICE_MODEL_IOT
				|| getDevice().getConfigState(Device.CONFIG_ABILITY_RECORD_TIME)) {
			getV().showOrHideView(5, true);
			return;
		}
		getV().showOrHideView(5, false);
	}

	/**
	 * Entry 4 needs an owned, bound device that is not QR-code-only, and then either IoT model or
	 * new alarm settings support.
	 */
	private void setAlarmStatus() {
		Device device = getDevice();
		if (device.isShareDevice()) {
			getV().showOrHideView(4, false);
			return;
		}
		if(device.isBindDevice() && !device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
			if(device.getDeviceModel() == Device.DEVICE_MODEL_IOT || device.getDeviceAbility().isSupportNewAlarmSetting()) {
				getV().showOrHideView(4, true);
			} else {
				getV().showOrHideView(4, false);
			}
		} else {
			getV().showOrHideView(4, false);
		}
	}

	private void setNameStatus() {
		if (!getDevice().isBindDevice() || getDevice().isLocalMode()) {
			getV().showNameStatus(false);
		} else {
			getV().showNameStatus(true);
		}
	}

	/**
	 * Each setter writes its own entry index, so this order only sets the sequence of view calls.
	 */
	private void showAllInfo() {
		setNameStatus();
		setControlStatus();
		setShareStatus();
		setPushStatus();
		setAlarmStatus();
		setRecordStatus();
		setAdvanceStatus();
		setDetailStatus();
		setDeleteStatus();
		setBatterStatus();
		setThirdPushStatus();
	}

	@Override
	public void queryCurrentState() {
		getV().showName(getDevice().getDeviceName());
		showAllInfo();
		// The callback checks isViewAttached because it can arrive after the screen is gone, and
		// showAllInfo runs again so the entries reflect the state after the bind check.
		DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), getDevice(), () -> {
			LogUtil.i("check");
			if(isViewAttached()) {
				showAllInfo();
				// Only a VDP device whose CONFIG_ABILITY_QUERY state is false fetches the full
				// info, and its entries are recomputed only through the success listener.
				if (getDevice().getDeviceModel() == Device.DEVICE_MODEL_VDP && !getDevice().getConfigState(Device.CONFIG_ABILITY_QUERY)) {
					DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), getSuccessSimpleLoadListener(getV(), ret -> {
						showAllInfo();
					}));
				}
			}
		});
	}

	@Override
	public void deleteDevice() {
		getV().showLoading();
		// Result 0 reports success; any other code is shown together with the delete-fail string.
		getM().deleteDevice(getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showDeleteSuccess();
			} else {
				getV().showError(ret, com.taltalia.qvfun.core.R.string.key_delete_fail);
			}
		}));
	}

	@Override
	public void modifyDeviceName(String modifyName) {
		// An empty name asks the view to show the empty-input state and sends no request;
		// modifyName must not be null, since length() is called on it.
		if (modifyName.length() == 0) {
			showInputEmpty();
			return;
		}
		getV().showLoading();
		Device device = getDevice();
		getM().modifyDeviceName(modifyName, result -> {
			// The stored device and its channels are renamed before the attachment check, so local
			// data follows the model's result even if the screen has closed.
			if (result == 0) {
				device.setDeviceName(modifyName);
				device.update();
				if(device.isHaveMultiChannel()) {
					// With multiple channels, each channel gets the name plus a 1-based index. For
					// example, "Door" with two channels gives "Door:1" and "Door:2".
					for (int i = 1; i <= device.getChannelList().size(); i++) {
						Channel channel = device.getChannelList().get(i - 1);
						channel.setName(modifyName + ":" + i);
						channel.update();
					}
				} else {
					device.getOnlyChannel().setName(modifyName);
					device.getOnlyChannel().update();
				}
			}
			if (!isViewAttached()) {
				return;
			}
			getV().hideLoading();
			if (result == 0) {
				// The change event is posted only when the view is still attached.
				EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid()));
				getV().showName(device.getDeviceName());
			} else {
				getV().showResult(result);
			}
		});
	}
}
