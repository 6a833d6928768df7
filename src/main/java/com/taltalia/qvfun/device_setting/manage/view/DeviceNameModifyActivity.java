/*
 * Renames a device. The field starts with the current name, and the titlebar's right button sends
 * the edited text with the device to the presenter. Both titlebar buttons hide the soft keyboard
 * first, and the success callback shows a message and closes the screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceNameModifyBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceNameModifyContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceNameModifyModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceNameModifyPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvlib.util.QvTextUtil;

public class DeviceNameModifyActivity extends TitlebarBaseDeviceActivity<ActivityDeviceNameModifyBinding, DeviceNameModifyPresenter> implements DeviceNameModifyContract.View {
    @Override
    public DeviceNameModifyPresenter createPresenter() {
        return new DeviceNameModifyPresenter(new DeviceNameModifyModel(), this);
    }

    @Override
    protected ActivityDeviceNameModifyBinding getViewBinding() {
        return ActivityDeviceNameModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        setTitlebar(getString(R.string.key_device_manager_modify_name), R.drawable.publico_selector_btn_white,view -> {
            hideSoftInput();
            finish();
        });
        setRightBtn(R.drawable.device_manager_selector_modify_name,view -> {
            hideSoftInput();
            // The text is sent exactly as typed, since this screen does no length or content
            // check.
            getP().modifyDeviceName(device, binding.etDeviceName.getText().toString());
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        QvTextUtil.setEditTextInputSpace(binding.etDeviceName);
        binding.ivClear.setOnClickListener(view -> binding.etDeviceName.setText(""));
    }

    @Override
    public void processLogic() {
        // Prefills the field from the device, and the clear icon can empty it.
        binding.etDeviceName.setText(device.getDeviceName());
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        finish();
    }
}
