/*
 * Collects a device UID and password typed by hand, builds a new DeviceAddInfo from them and the
 * intent extras, then opens the next add step. The screen has no presenter. The confirm button is
 * enabled only while both fields pass InputCheckHelper's not-empty check. A UID passed in the
 * intent fills and hides the UID field, and a cloud type passed in the intent is used in place of
 * a DeviceHelper lookup.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceInfoInputBinding;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceInfoInputActivity extends BaseDeviceAddActivity<ActivityDeviceInfoInputBinding, IDeviceAddPresenter> {

    /**
     * Read from the intent and may be null; its alias becomes the device type, and null gives an
     * empty type.
     */
    private DeviceConfigInfo deviceConfigInfo;
    private boolean enableUid;
    private boolean enablePassword;

    /**
     * -1 when the intent carries no cloud type, which sends the lookup to DeviceHelper on confirm.
     */
    private int cloudType;

    /**
     * No presenter is created, so this screen never uses getP.
     */
    @Override
    public IDeviceAddPresenter createPresenter() {
        return null;
    }

    @Override
    protected ActivityDeviceInfoInputBinding getViewBinding() {
        return ActivityDeviceInfoInputBinding.inflate(getLayoutInflater());
    }

    /**
     * Both flags start false, so the button is disabled until each field reports a non-empty
     * value.
     */
    private void checkStatus() {
        binding.btConfirm.setEnabled(enableUid && enablePassword);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        String deviceUid = getIntent().getStringExtra("intent_device_uid");
        deviceConfigInfo = getIntent().getParcelableExtra("device_config_info");
        cloudType = getIntent().getIntExtra("intent_device_cloud_type", -1);
        // A known UID is written into the field even though it is hidden, because confirm reads
        // the UID from that field.
        if (!TextUtils.isEmpty(deviceUid)) {
            binding.etUid.setEditText(deviceUid);
            binding.etUid.setVisibility(View.GONE);
            binding.tvHint.setText(R.string.key_device_add_input_hint_other);
        } else {
            binding.tvHint.setText(R.string.key_device_add_input_hint);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(binding.tbMain);
        InputCheckHelper.setNotEmptyCheck(binding.etUid, getString(R.string.key_input_empty), isMatch -> {
            enableUid = isMatch;
            checkStatus();
        });
        InputCheckHelper.setDeviceUidFilter(binding.etUid.getEtInput());
        InputCheckHelper.setNotEmptyCheck(binding.etPassword, getString(R.string.key_input_empty), isMatch -> {
            enablePassword = isMatch;
            checkStatus();
        });
        InputCheckHelper.setDevicePasswordInputFilter(binding.etPassword.getEtInput());
        binding.btConfirm.setOnClickListener(v -> {
            String uid = binding.etUid.getInputText();
            String password = binding.etPassword.getInputText();
            // The UID must be at least four characters, so "ABC" is rejected with the uid error
            // message even though the field is non-empty.
            if (uid.isEmpty() || uid.length() < 4 || password.isEmpty()) {
                showMessage(R.string.key_uid_input_error);
                return;
            }
            // The inherited deviceAddInfo is replaced, so nothing from an earlier step carries
            // into this add.
            deviceAddInfo = new DeviceAddInfo();
            // The AP password is the device UID
            deviceAddInfo.setApPassword(uid);
            deviceAddInfo.setUid(uid);
            deviceAddInfo.setAuthCode(password);
            deviceAddInfo.setType(deviceConfigInfo != null ? deviceConfigInfo.getAlias() : "");
            // A cloud type of 0 from the intent counts as given; only a negative value triggers
            // the DeviceHelper lookup by UID.
            if (cloudType >= 0) {
                deviceAddInfo.setCloudType(cloudType);
            } else {
                int deviceCloudType = DeviceHelper.getInstance().getDeviceCloudType(uid);
                deviceAddInfo.setCloudType(deviceCloudType);
            }
            deviceAddInfo.setDeviceConfigInfo(deviceConfigInfo);
            // This check runs after the UID and cloud type are set, and for these devices it
            // overwrites the config info just stored with one built by DeviceHelper.
            if (deviceAddInfo.isLtDevice()) {
                deviceAddInfo.setDeviceConfigInfo(DeviceHelper.getInstance().initAddLtDeviceInfo("WelcomeEye Connect"));
            }
            // As from the scanner, types 2 and 3 go to the reset screen and every other type goes
            // to the status query screen.
            startActivity(addType == 2 || addType == 3 ? DeviceAddResetActivity.class : DeviceAddStatusQueryActivity.class);
        });
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
        // Runs once so the confirm button starts disabled before any input check reports.
        checkStatus();
    }
}
