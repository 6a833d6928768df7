/*
 * Lists a device's sub-devices as shortcuts, letting the user toggle each one's visibility and
 * rename it. The adapter is built from the device in initView and is filled when the presenter,
 * started by initData, delivers attachment info through showAttachmentInfo. Taps and rename
 * confirmations go to the presenter, which answers with showDataChange to redraw the list, or with
 * snackbars for a successful rename, a reached enable limit or an unsupported encoding.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceShortcutSettingBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceShortcutSettingAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceShortcutSettingModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceShortcutSettingPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.widget.MyDialog2;

public class DeviceShortcutSettingActivity extends BaseDeviceActivity<ActivityDeviceShortcutSettingBinding, DeviceShortcutSettingContract.Presenter> implements DeviceShortcutSettingContract.View {

	private DeviceShortcutSettingAdapter shortcutSettingAdapter;

	@Override
	public DeviceShortcutSettingContract.Presenter createPresenter() {
		return new DeviceShortcutSettingPresenter(new DeviceShortcutSettingModel(), this);
	}

	@Override
	protected ActivityDeviceShortcutSettingBinding getViewBinding() {
		return ActivityDeviceShortcutSettingBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_shortcut_management));
		// The adapter starts from the device alone; its rows come later through setData.
		shortcutSettingAdapter = new DeviceShortcutSettingAdapter(device);
		shortcutSettingAdapter.setOnItemClickListener(new DeviceShortcutSettingAdapter.OnItemClickListener() {
			@Override
			public void onClick(SubDevice subDevice) {
				// The presenter decides the new visibility; the row only changes on screen after
				// showDataChange.
				getP().switchVisibility(subDevice);
			}

			@Override
			public void onModifyName(SubDevice subDevice) {
				MyDialog2 modifyDialog = new MyDialog2(mContext);
				modifyDialog.setTitle(R.string.key_device_manager_modify_name);
				modifyDialog.setEditHintText(R.string.key_device_name);
				modifyDialog.setEtInputLimit(60, "[<>\n]");
				// The dialog opens prefilled with the sub-device's current name.
				modifyDialog.setEtMessage(subDevice.getName());
				modifyDialog.setPositiveClickListener(R.string.key_confirm, () -> {
					// The name is trimmed, and a blank result is ignored with no message, leaving
					// the dialog open.
					String newName = modifyDialog.getEditText().trim();
					if (TextUtils.isEmpty(newName)) {
						return;
					}
					// The dialog closes before the request is sent; success is reported later
					// through showModifySuccess.
					modifyDialog.dismiss();
					getP().modifyName(subDevice, newName);
				});
				modifyDialog.setNegativeClickListener(R.string.key_cancel, modifyDialog::dismiss);
				modifyDialog.show();
			}
		});
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		binding.rvShortcutList.setLayoutManager(manager);
		binding.rvShortcutList.setAdapter(shortcutSettingAdapter);
	}

	@Override
	public void processLogic() {
		super.processLogic();
		getP().initData();
	}

	@Override
	public void showAttachmentInfo(DeviceAttachmentInfo deviceAttachmentInfo) {
		shortcutSettingAdapter.setData(deviceAttachmentInfo);
	}

	@Override
	public void showDataChange() {
		// Redraws every row, since the presenter does not say which sub-device changed.
		shortcutSettingAdapter.notifyDataSetChanged();
	}

	@Override
	public void showEnableLimit() {
		showSnackBar(R.string.key_show_max_hint);
	}

	@Override
	public void showEncodeNotSupport() {
		showSnackBar(R.string.key_encode_not_support);
	}

	@Override
	public void showModifySuccess() {
		showSnackBar(R.string.key_modify_success);
	}

}
