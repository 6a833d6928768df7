/*
 * Shows and edits the device's IP configuration, choosing between automatic (DHCP) and manual
 * address, gateway and subnet mask. The presenter loads the current setting and fills the form
 * through showNetworkSettingStatus; the save button sends the radio choice and the three fields
 * back, and the screen closes once the presenter reports success. The radio group's listener
 * enables the three fields only for manual entry.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSetStaticIpBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSetStaticIpModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSetStaticIpPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

public class DeviceSetStaticIpActivity extends BaseDeviceActivity<ActivityDeviceSetStaticIpBinding, DeviceSetStaticIpContract.Presenter> implements DeviceSetStaticIpContract.View {
	@Override
	public DeviceSetStaticIpContract.Presenter createPresenter() {
		return new DeviceSetStaticIpPresenter(new DeviceSetStaticIpModel(), this);
	}

	@Override
	protected ActivityDeviceSetStaticIpBinding getViewBinding() {
		return ActivityDeviceSetStaticIpBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_device_manager_ip_config));
	}

	@Override
	public void processLogic() {
		// Loading starts here; the form is filled when the presenter calls
		// showNetworkSettingStatus with the result.
		getP().getDeviceNetWorkSetting();
	}

	@Override
	public void setListener() {
		super.setListener();
		binding.rgType.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.rb_auto_set) {
				//自动设置
				binding.etIp.setEnabled(false);
				binding.etSubMask.setEnabled(false);
				binding.etGateway.setEnabled(false);
			} else if (checkedId == R.id.rb_manual_set) {
				//手动设置
				binding.etIp.setEnabled(true);
				binding.etSubMask.setEnabled(true);
				binding.etGateway.setEnabled(true);
				// Puts the cursor at the end of the current IP and focuses it so the user can edit
				// at once.
				binding.etIp.setSelection(binding.etIp.getText().length());
				binding.etIp.requestFocus();
			}
		});
		binding.btSave.setOnClickListener(v -> {
			// All three fields are read even in automatic mode; the presenter receives them
			// together with isAuto set to true.
			boolean isAuto = binding.rgType.getCheckedRadioButtonId() == R.id.rb_auto_set;
			String ip = binding.etIp.getText().toString();
			String gateway = binding.etGateway.getText().toString();
			String mask = binding.etSubMask.getText().toString();
			getP().setDeviceNetworkSetting(isAuto, ip, gateway, mask);
		});
		// Tapping the background closes the soft keyboard.
		binding.llBackground.setOnClickListener(v -> hideSoftInput());
	}

	@Override
	public void showConfigSuccess() {
		showMessage(R.string.key_save_success);
		finish();
	}

	@Override
	public void showNetworkSettingStatus(boolean isDhcp, String ip, String gateway, String subMask) {
		// Checking a button through setChecked also notifies the group's listener once it is
		// attached, which sets whether the fields are editable for the loaded mode.
		binding.rbAutoSet.setChecked(isDhcp);
		binding.rbManualSet.setChecked(!isDhcp);
		binding.etIp.setText(ip);
		binding.etGateway.setText(gateway);
		binding.etSubMask.setText(subMask);
	}
}
