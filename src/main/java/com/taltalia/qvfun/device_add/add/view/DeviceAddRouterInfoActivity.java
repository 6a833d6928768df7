/*
 * Collects the Wi-Fi name and password the device should join and hands them to the presenter. The
 * presenter answers through the View callbacks, either with a message or with a configuration path
 * to open: AP, Bluetooth, QR code or voice. Each resume or window-focus gain asks the presenter
 * for the phone's current Wi-Fi, and showCurrentWifiInfo writes it into the fields without
 * replacing a password already typed for the same network. The SSID field's end button opens
 * DeviceWifiListActivity; on Android Q and later, the chosen network comes back through
 * onActivityResult and is stored in the shared deviceAddInfo before the Wi-Fi info is requested
 * again.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddOpenBluetoothActivity;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothActivity;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddRouterInfoModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddRouterInfoPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddRouterInfoBinding;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.ScreenUtil;

public class DeviceAddRouterInfoActivity extends BaseDeviceAddActivity<ActivityDeviceAddRouterInfoBinding, DeviceAddRouterInfoContract.Presenter> implements DeviceAddRouterInfoContract.View {

    /**
     * Gates getCurrentWifi. Both onResume and onWindowFocusChanged call that method, so a single
     * return to this screen can reach it twice.
     */
    private QvClickFilter filter = new QvClickFilter(500);

    /**
     * Fetched lazily on the first Bluetooth check and reused afterwards.
     */
    private BluetoothManager bluetoothManager;

    @Override
    public DeviceAddRouterInfoContract.Presenter createPresenter() {
        return new DeviceAddRouterInfoPresenter(new DeviceAddRouterInfoModel(), this);
    }

    @Override
    protected ActivityDeviceAddRouterInfoBinding getViewBinding() {
        return ActivityDeviceAddRouterInfoBinding.inflate(getLayoutInflater());
    }

    private void checkBluetoothState() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        }
        // With the adapter enabled, the flow goes straight to searching. Otherwise the user is
        // first sent to a screen to turn Bluetooth on.
        if (!bluetoothManager.getAdapter().isEnabled()) {
            startActivity(DeviceAddOpenBluetoothActivity.class);
        } else {
            startActivity(DeviceAddSearchingBluetoothActivity.class);
        }
    }

    private void getCurrentWifi() {
        // When filter.filter() returns true, this refresh is dropped.
        if (filter.filter()) return;
        getP().getCurrentWifiInfo();
    }

    private void switchWifi() {
        // From Android Q the app can't switch the phone's Wi-Fi: the list hands back the router
        // chosen (onActivityResult) instead.
        if (QvSystemUtil.IsAndroidQ()) {
            // Started with request code 0. onActivityResult below handles every result without
            // checking the code. The pre-Q branch requests no result.
            startActivityForResult(DeviceWifiListActivity.class, 0, intent -> intent.putExtra(DeviceWifiListActivity.INTENT_MODE, DeviceWifiListActivity.MODE_GET_TARGET_WIFI));
        } else {
            startActivity(DeviceWifiListActivity.class, intent -> intent.putExtra("switch_phone_wifi", 1));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
        // support flag 5: device accepts both 2.4G and 5G wifi
        binding.tvHint.setText(getDeviceAddInfo().getDeviceConfigInfo().getSupport(5)
                ? R.string.key_add_device_2_4G_or_5G_wifi_freq_tip : R.string.key_add_device_wifi_freq_tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent finishes this screen, so leaving the Wi-Fi list without data also leaves
        // this step. Data lacking device_add_info changes nothing.
        if (data != null) {
            DeviceAddInfo addInfo = data.getParcelableExtra("device_add_info");
            if (addInfo != null) {
                // Only the target name is copied into the shared deviceAddInfo. The Wi-Fi info is
                // then requested directly, bypassing the filter that getCurrentWifi applies.
                deviceAddInfo.setTargetName(addInfo.getTargetName());
                getP().getCurrentWifiInfo();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentWifi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) getCurrentWifi();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        hideSoftInput();
    }

    @Override
    public void setListener() {
        super.setListener();
        if (ScreenUtil.isPortrait()) setTopMoveView(binding.tbMain);
        // The checkbox starts from the presenter's saved preference and writes every change
        // straight back.
        binding.cbSavePassword.setChecked(getP().isAppIsSavePassword());
        binding.cbSavePassword.setOnCheckedChangeListener((buttonView, isChecked) -> getP().setAppIsSavePassword(isChecked));
        binding.etSsid.setEndClickListener(v -> switchWifi());
        // The raw field text goes to the presenter as typed. What follows is decided there and
        // delivered through the View callbacks below.
        binding.btNext.setOnClickListener(v -> getP().setWifi(binding.etSsid.getInputText(), binding.etPassword.getInputText()));
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showApWifiSet(boolean isOnline) {
        // For the AP path, isOnline chooses the connect screen over the setup screen.
        startActivity(isOnline ? DeviceAddApWifiConActivity.class : DeviceAddApWifiSetActivity.class);
    }

    @Override
    public void showBluetoothSet() {
        // The adapter check runs as the callback of the Bluetooth permission request rather than
        // immediately.
        QvPermissionUtils.bluetooth(this, this::checkBluetoothState);
    }

    @Override
    public void showCurrentWifiInfo(String ssid, String password) {
        LogUtil.i("showCurrentWifiInfo");
        // The SSIDs are compared before the field is overwritten, and a null ssid never matches.
        // For example, with the field already holding HomeNet, ssid HomeNet and an empty password,
        // the typed password is kept and focused; a different ssid clears it.
        boolean isSameSsid = binding.etSsid.getInputText().equals(ssid);
        // An empty ssid leaves whatever the field already holds.
        if (!TextUtils.isEmpty(ssid)) binding.etSsid.setEditText(ssid);
        if (TextUtils.isEmpty(password)) {
            if (!isSameSsid) binding.etPassword.setEditText("");
            binding.etPassword.requestFocus();
        } else {
            if (!isSameSsid) {
                // The field is disabled while the stored password is written and re-enabled
                // afterwards. A password reported for the same SSID never overwrites the field.
                binding.etPassword.setEnabled(false);
                binding.etPassword.setEditText(password);
                binding.etPassword.setEnabled(true);
            }
            // With a known password, focus moves to the background and the keyboard closes.
            binding.clBackground.requestFocus();
            hideSoftInput();
        }
    }

    @Override
    public void showNetworkUnavailable() {
        showMessage(R.string.key_network_unavailable);
    }

    @Override
    public void showPasswordTooShort() {
        showMessage(R.string.key_password_too_short_hint);
    }

    @Override
    public void showQrWifiSet() {
        startActivity(DeviceAddQRCodeActivity.class);
    }

    @Override
    public void showVoiceWifiSet() {
        startActivity(DeviceAddVoiceWifiSetActivity.class);
    }
}
