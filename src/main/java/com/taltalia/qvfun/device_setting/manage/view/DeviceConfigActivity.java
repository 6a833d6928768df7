/*
 * Acts as the device's main settings page. It shows the name and battery level, and each row opens
 * a sub-screen or a dialog. On start the presenter is asked for the current state; through this
 * view it can show or hide rows by index, set the name, enable name editing, show the battery and
 * report a successful delete. Renaming and deleting both go through MyDialog2 dialogs that call
 * the presenter only after the user confirms.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.util.Locale;

public class DeviceConfigActivity extends BaseDeviceActivity<ActivityDeviceConfigBinding, DeviceConfigContract.Presenter> implements DeviceConfigContract.View {

    @Override
    protected ActivityDeviceConfigBinding getViewBinding() {
        return ActivityDeviceConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_set));
    }

    private void initView() {
    }

    /**
     * The dialog is dismissed before deleteDevice runs. Cancel only dismisses, so no presenter
     * call is made.
     */
    private void showDeleteDialog() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getResources().getString(R.string.key_delete_hint));
        dialog.setNegativeClickListener(getResources().getString(R.string.key_cancel), dialog::dismiss);
        dialog.setPositiveClickListener(getResources().getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            getP().deleteDevice();
        });
        dialog.show();
    }

    /**
     * The edit field is prefilled with the current device name and gets a 60-character limit plus
     * the pattern "[<>\n]". The entered text is also trimmed with trim() before it goes to
     * modifyDeviceName, so leading and trailing spaces never reach the presenter.
     */
    private void showNameModifyDialog() {
        MyDialog2 nameDialog = new MyDialog2(this);
        nameDialog.setMessage(R.string.key_device_manager_modify_name);
        nameDialog.setEditHintText(R.string.key_device_name);
        nameDialog.setEtMessage(device.getDeviceName());
        nameDialog.setEditTrim(true);
        nameDialog.setEtInputLimit(60, "[<>\n]");
        nameDialog.setPositiveClickListener(R.string.key_confirm, () -> {
            getP().modifyDeviceName(nameDialog.getEditText().trim());
            nameDialog.dismiss();
        });
        nameDialog.setNegativeClickListener(R.string.key_cancel, nameDialog::dismiss);
        nameDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void processLogic() {
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.llDeviceName.setOnClickListener(v -> showNameModifyDialog());
        binding.tvControl.setOnClickListener(v -> startActivity(DeviceControlActivity.class));
        // Sharing goes through DeviceHelper and identifies the device by its cid.
        binding.tvShare.setOnClickListener(v -> DeviceHelper.getInstance().shareDevice(this, device.getCid()));
        binding.tvPushSettings.setOnClickListener(v -> {
            // Only DEVICE_MODEL_VSU devices open DevicePushConfigActivity. Every other model opens
            // DeviceSinglePushConfigActivity.
            if (getDevice().getDeviceModel() == Device.DEVICE_MODEL_VSU){
                startActivity(DevicePushConfigActivity.class);
            } else {
                startActivity(DeviceSinglePushConfigActivity.class);
            }
        });
        binding.tvAlarmSettings.setOnClickListener(v -> startActivity(DeviceAlarmConfigActivity.class));
        binding.tvRecordSchedule.setOnClickListener(v -> startActivity(DeviceVideoProgramActivity.class));
        binding.tvAdvanceSettings.setOnClickListener(v -> startActivity(DeviceAdvanceConfigActivity.class));
        binding.tvDetail.setOnClickListener(v -> startActivity(DeviceDetailActivity.class));
        binding.btDelete.setOnClickListener(v -> showDeleteDialog());
        binding.tvThirdPush.setOnClickListener(v -> startActivity(DeviceThirdAppPushActivity.class));
    }

    /**
     * Several cases also toggle a second v-prefixed view next to the row, so both always appear or
     * disappear together. Case 10 is the last case, so leaving out its break causes no
     * fall-through, but any case added after it would need one.
     */
    @Override
    public void showOrHideView(int item, boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (item) {
            case 0:
                binding.llDeviceName.setVisibility(visibility);
                break;
            case 1:
                binding.tvControl.setVisibility(visibility);
                break;
            case 2:
                binding.tvShare.setVisibility(visibility);
                binding.vShare.setVisibility(visibility);
                break;
            case 3:
                binding.tvPushSettings.setVisibility(visibility);
                break;
            case 4:
                binding.tvAlarmSettings.setVisibility(visibility);
                binding.vAlarmSettings.setVisibility(visibility);
                break;
            case 5:
                binding.tvRecordSchedule.setVisibility(visibility);
                binding.vRecordSchedule.setVisibility(visibility);
                break;
            case 6:
                binding.tvAdvanceSettings.setVisibility(visibility);
                binding.vAdvanceSettings.setVisibility(visibility);
                break;
            case 7:
                binding.tvDetail.setVisibility(visibility);
                binding.vDetail.setVisibility(visibility);
                break;
            case 8:
                binding.btDelete.setVisibility(visibility);
                break;
            case 9:
                binding.vBatter.setVisibility(visibility);
                binding.llBatter.setVisibility(visibility);
                break;
            case 10:
                binding.vThirdPush.setVisibility(visibility);
                binding.tvThirdPush.setVisibility(visibility);
        }
    }

    @Override
    public void showName(String deviceName) {
        binding.tvDeviceName.setText(deviceName);
    }

    @Override
    public void showNameStatus(boolean isModify) {
        // INVISIBLE hides the arrow but keeps its space, so the name row's layout does not shift.
        // Turning clickable off stops the rename dialog from opening.
        binding.ivNameArrow.setVisibility(isModify ? View.VISIBLE : View.INVISIBLE);
        binding.llDeviceName.setClickable(isModify);
    }

    @Override
    public void showBatterInfo(int batRes, int batValue) {
        // Locale.ENGLISH keeps the digits ASCII, and "%%" produces a literal percent sign. For
        // example, 85 becomes "85%".
        String batter = String.format(Locale.ENGLISH, "%d%%", batValue);
        binding.ivBatter.setImageResource(batRes);
        binding.tvBatter.setText(batter);
    }

    @Override
    public void showDeleteSuccess() {
        // The deleted device has no settings left to show, so the app returns to the main screen.
        backToMain();
    }

    @Override
    public DeviceConfigPresenter createPresenter() {
        return new DeviceConfigPresenter(new DeviceConfigModel(), this);
    }
}
