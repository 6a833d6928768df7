/*
 * Builds a single rename request for a smart switch from an array of names and sends it through
 * the model. Index 0 yields type 2, and later indices yield type 3 with switch channel number i -
 * 1. For example, {"Hall", "L", "R"} gives channel numbers -1, 0 and 1. An empty array sends
 * nothing and just hides the loading indicator. Result 0 shows success; other codes go to
 * showResult.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

import java.util.Arrays;

public class DeviceModifySmartSwitchNamePresenter extends BaseDevicePresenter<DeviceModifySmartSwitchNameContract.Model, DeviceModifySmartSwitchNameContract.View> implements DeviceModifySmartSwitchNameContract.Presenter {

	public DeviceModifySmartSwitchNamePresenter(DeviceModifySmartSwitchNameContract.Model model, DeviceModifySmartSwitchNameContract.View view) {
		super(model, view);
	}

	@Override
	public void editName(int roomNumber, int switchNumber, String[] names) {
		LogUtil.i(Arrays.toString(names));
		getV().showLoading();
		QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName = new QvDeviceModifySmartSwitchName();
		for (int i = 0; i < names.length; i++) {
			QvDeviceModifySmartSwitchName.Rename rename = new QvDeviceModifySmartSwitchName.Rename();
			// first entry renames the switch (type 2), the rest rename its channels (type 3)
			rename.setType(i == 0 ? 2 : 3);
			rename.setRoomNumber(roomNumber);
			rename.setSwitchNumber(switchNumber);
			rename.setSwitchChannelNumber(i - 1);
			rename.setName(names[i]);
			qvDeviceModifySmartSwitchName.getRenameList().add(rename);
		}
		// The list gets one entry per name, so this is true only for an empty names array.
		if(qvDeviceModifySmartSwitchName.getRenameList().size() <= 0) {
			getV().hideLoading();
			return;
		}

		// Attachment is checked first because the callback can arrive after the screen is gone.
		getM().modifySwitchName(qvDeviceModifySmartSwitchName, result -> {
			if (!isViewAttached()) {
				return;
			}
			getV().hideLoading();
			if (result == 0) {
				getV().showModifyNameSuccess();
			} else {
				getV().showResult(result);
			}
		});
	}
}
