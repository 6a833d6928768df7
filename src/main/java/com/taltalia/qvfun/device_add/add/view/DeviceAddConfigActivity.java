/*
 * Final step that names the device. The integer extra intent_device_add_type chooses the mode. For
 * 3 it names a camera being added to a monitor, applies that name filter and saves through
 * addCamToMonitor with the LAN address from the intent. For any other value, or when the extra is
 * absent, it starts time sync, applies the device name filter and saves through modifyDeviceName.
 * Preset buttons fill the name field, and presenter callbacks move on to the verification code
 * screen or back to the main screen.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddConfigModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddConfigPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddConfigBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;

public class DeviceAddConfigActivity extends BaseDeviceActivity<ActivityDeviceAddConfigBinding, DeviceAddConfigContract.Presenter> implements DeviceAddConfigContract.View {

    @Override
    public DeviceAddConfigContract.Presenter createPresenter() {
        return new DeviceAddConfigPresenter(new DeviceAddConfigModel(),this);
    }

    @Override
    protected ActivityDeviceAddConfigBinding getViewBinding() {
        return ActivityDeviceAddConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        // Save starts disabled, and the input listener enables it only while the field holds at
        // least one character.
        binding.btSave.setEnabled(false);
    }

    @Override
    public void processLogic() {
        super.processLogic();

        if (getIntent().getIntExtra("intent_device_add_type", 0) != 3) {
            getP().initSyncTime();
        }
    }

    @Override
    public void setListener() {
        binding.etName.setOnInputChangeListener(input -> binding.btSave.setEnabled(input.length() > 0));

        if (getIntent().getIntExtra("intent_device_add_type", 0) != 3) {
            InputCheckHelper.setDeviceNameInputFilter(binding.etName.getEtInput());
        } else {
            InputCheckHelper.setAddCamToMonitorNameInputFilter(binding.etName.getEtInput());
        }

        binding.btLiving.setOnClickListener(v -> setDeviceName(v));
        binding.btBed.setOnClickListener(v -> setDeviceName(v));
        binding.btFront.setOnClickListener(v -> setDeviceName(v));
        binding.btGarden.setOnClickListener(v -> setDeviceName(v));
        binding.btBack.setOnClickListener(v -> setDeviceName(v));
        binding.btOffice.setOnClickListener(v -> setDeviceName(v));

        binding.btSave.setOnClickListener(v -> {
            if (getIntent().getIntExtra("intent_device_add_type", 0) != 3) {
                // The name is trimmed before it is sent in either mode.
                getP().modifyDeviceName(binding.etName.getInputText().trim());
            } else {
                getP().addCamToMonitor(getIntent().getStringExtra("intent_add_cam_to_monitor_lan_ip"), binding.etName.getInputText().trim());
            }
        });

        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    private void setDeviceName(View v) {
        // Only the six preset buttons call this, so the cast holds; the button's label replaces
        // whatever is in the name field.
        Button button = (Button) v;
        binding.etName.setEditText(button.getText().toString());
    }

    @Override
    public void showConfigPassword() {
        Intent intent = createIntent();
        // Modify type 3 is passed to the verification code screen, which is opened through the
        // device-setting router; this screen finishes right after the request.
        intent.putExtra("intent_modify_type", 3);
        RouterService.INSTANCE.mDeviceSetting(service -> {
            service.startDeviceVerificationCodeModifyActivity(DeviceAddConfigActivity.this, intent);
        });
        finish();
    }

    @Override
    public void showConfigCompleted() {
        backToMain();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Back, by either path, returns to the main screen instead of the previous step.
        backToMain();
        return true;
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }
}
