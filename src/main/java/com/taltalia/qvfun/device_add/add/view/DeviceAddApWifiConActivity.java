/*
 * Guides the user to join the device's own access point before Wi-Fi setup. It shows the AP
 * password from the shared deviceAddInfo and a tip containing the last four characters of the
 * device uid, and tapping the password copies it to the clipboard. Next compares the phone's
 * current Wi-Fi name with the device through DeviceHelper. On a match it records that name and
 * opens DeviceAddApWifiSetActivity; otherwise it offers a snackbar shortcut to the system Wi-Fi
 * settings.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddApWifiConModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddApWifiConPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddApWifiConBinding;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SnackBarUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceAddApWifiConActivity extends BaseDeviceAddActivity<ActivityDeviceAddApWifiConBinding, DeviceAddApWifiConContract.Presenter> implements DeviceAddApWifiConContract.View {

    @Override
    public DeviceAddApWifiConContract.Presenter createPresenter() {
        return new DeviceAddApWifiConPresenter(new DeviceAddApWifiConModel(),this);
    }

    @Override
    protected ActivityDeviceAddApWifiConBinding getViewBinding() {
        return ActivityDeviceAddApWifiConBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        binding.tvPassword.setText(deviceAddInfo.getApPassword());
        // The uid must have at least four characters or substring throws; for uid "AB12345678" the
        // tip is filled with "5678".
        String tips = String.format(getString(R.string.key_add_device_connect_wifi), deviceAddInfo.getUid().substring(deviceAddInfo.getUid().length() - 4));
        binding.tvTips.setText(tips);
    }

    @Override
    public void setListener() {
        setRightBackBtn();
        binding.btNext.setOnClickListener(v -> checkWifi());
        binding.tvPassword.setOnClickListener(v -> {
            // When no clipboard service is available nothing is copied and no confirmation is
            // shown.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = ClipData.newPlainText("label", deviceAddInfo.getApPassword());
                cm.setPrimaryClip(clipData);
                showSnackBar(R.string.key_share_copy_success);
            }
        });
    }

    // 检查是否连接到wifi
    private void checkWifi() {
        String wifiName = QvNetUtil.getCurrentWifiName(this);
        LogUtil.i("Wifi Name: " + wifiName + "device Ap Name: " + deviceAddInfo.getApName());

        // The match is recomputed on every tap from the network the phone is on at that moment.
        if (DeviceHelper.getInstance().isMyDevice(deviceAddInfo.getUid(), wifiName)) {
            // Overwrites the stored AP name with the network actually joined, so the next screen
            // works with the network the phone is really on.
            deviceAddInfo.setApName(wifiName);
            startActivity(DeviceAddApWifiSetActivity.class);
        } else {
            Snackbar snackBar = SnackBarUtil.getNewInstance(mTitlebar, getString(R.string.key_add_device_connect_specified_wifi), Snackbar.LENGTH_LONG);
            snackBar.setAction(R.string.key_open, view -> {
                // If no app handles the Wi-Fi settings intent, the exception is only logged and
                // the user stays on this screen.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception ex) {
                    LogUtil.printStackTrace(ex);
                }
            });
            snackBar.setActionTextColor(getResources().getColor(R.color.titleText));
            snackBar.show();
        }
    }
}
