/*
 * Shows a pull-to-refresh list of Wi-Fi scan results and acts on a tapped network according to the
 * mode read from the launching intent. The presenter is built with a DeviceWifiListModel and this
 * activity as its view, and it does the scanning and connecting. It reports back through the View
 * methods: showRefresh and hideRefresh drive the spinner, showWifiList or showGetWifiListFail
 * switch between the list and the warning, and the dialog methods ask for a password or report a
 * failed connection. A scan is requested in processLogic, on each swipe, and when request code 10
 * returns RESULT_OK, and checkCurrentWifi runs on every resume.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.adapter.WifiListAdapter;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.device_add.add.model.DeviceWifiListModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceWifiListPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceWifiListBinding;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListActivity extends BaseDeviceAddActivity<ActivityDeviceWifiListBinding, DeviceWifiListContract.Presenter> implements DeviceWifiListContract.View {
    private WifiListAdapter wifiListAdapter;
    /**
     * The backing list handed to the adapter in processLogic. Item clicks index into it by
     * position, so it must hold exactly what the adapter shows.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    /**
     * Read from the intent_wifi_set_type extra in processLogic, and defaults to 1 when the extra
     * is absent.
     */
    private int setType;
    private String uid;

    /**
     * These are the values of the INTENT_MODE extra. MODE_DEFAULT is the fallback when the extra
     * is missing, and under it the item click handler does nothing.
     */
    public static final int MODE_DEFAULT = 0;
    public static final String INTENT_MODE = "switch_phone_wifi";
    public static final int MODE_SWITCH_PHONE_WIFI = 1;
    public static final int MODE_GET_TARGET_WIFI = 2;

    /**
     * Set in initView and read by the item click handler to choose between connecting the phone
     * and returning the chosen network.
     */
    private int mode;

    @Override
    protected ActivityDeviceWifiListBinding getViewBinding() {
        return ActivityDeviceWifiListBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceWifiListContract.Presenter createPresenter() {
        return new DeviceWifiListPresenter(new DeviceWifiListModel(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans only when request code 10 comes back with RESULT_OK. Any other result is
        // ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            getP().getWifiList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system Wi-Fi settings that the
        // failure dialog can open.
        getP().checkCurrentWifi();
    }

    @Override
    public void initView(Bundle save) {
        setTitlebar(getString(R.string.key_wifi_setup));
        // When the extra is missing, mode becomes MODE_DEFAULT and tapping a list row has no
        // effect.
        mode = getIntent().getIntExtra(INTENT_MODE, MODE_DEFAULT);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        setType = intent.getIntExtra("intent_wifi_set_type", 1);
        uid = intent.getStringExtra("intent_device_uid");
        LogUtil.i("setType: " + setType + " uid: " + uid);
        // The adapter must exist before the first scan is requested, because showWifiList calls
        // notifyData on it.
        wifiListAdapter = new WifiListAdapter(this, wifiList);
        binding.lvDevices.setAdapter(wifiListAdapter);
        getP().getWifiList();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A swipe asks the presenter for a fresh scan. The spinner is cleared only when
        // hideRefresh is called.
        binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());
        binding.lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            switch (mode) {
                case MODE_SWITCH_PHONE_WIFI:
                    // Passes the tapped scan result to the presenter without a password. The
                    // two-argument overload is used only after the password dialog.
                    getP().connectTargetWifi(wifiList.get(position));
                    break;
                case MODE_GET_TARGET_WIFI:
                    // Stores the tapped network's SSID, passed through QvWifiUtil.GetRealSsid, as
                    // the target name on deviceAddInfo.
                    deviceAddInfo.setTargetName(QvWifiUtil.GetRealSsid(wifiList.get(position).SSID));
                    Intent intent = new Intent();
                    intent.putExtra("device_add_info", deviceAddInfo);
                    // The caller receives the updated info under the device_add_info extra, and
                    // the result code is RESULT_CANCELED.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void showConnectWifiFailDialog(boolean isRouterPasswordError, String wifi) {
        MyDialog2 dialog = new MyDialog2(this);
        // A password error shows a dialog with a single dismiss button. Any other failure shows
        // the message followed by the network name, and offers to open the Wi-Fi settings.
        if (isRouterPasswordError) {
            dialog.setMessage(getString(R.string.key_router_password_hint));
            dialog.setPositiveClickListener(getString(R.string.key_yes), dialog::dismiss);
        } else {
            dialog.setMessage(getString(R.string.key_router_connect_fail_hint) + "\n" + wifi);
            dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
                dialog.dismiss();
                // Starting the settings screen can throw, for example when no activity handles the
                // action. The exception is logged and the dialog stays dismissed.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            });
            dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        }
        // The dialog cannot be cancelled, so the user has to press one of its buttons to close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showConnectWifiSuccess() {
        LogUtil.i("showConnectWifiSuccess");
        // On a successful connection the screen closes without setting a result.
        finish();
    }

    @Override
    public void showGetWifiListFail(String reason) {
        // Hides the list and shows the warning icon and text with the given reason. showWifiList
        // reverses all three visibility changes.
        binding.lvDevices.setVisibility(View.GONE);
        binding.tvWarning.setVisibility(View.VISIBLE);
        binding.ivWarning.setVisibility(View.VISIBLE);
        binding.tvWarning.setText(reason);
    }

    @Override
    public void showInputPasswordDialog(final ScanResult result) {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setTitle(getString(R.string.key_input_router_password_hint));
        dialog.setEditHintText("");
        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            dialog.dismiss();
            // The text is read after dismiss and passed on unchanged, so it may be empty.
            String password = dialog.getEditText();
            getP().connectTargetWifi(result, password);
        });
        dialog.setShowOrHideEdit(true);
        dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showRefresh() {
        binding.srlMain.setRefreshing(true);
    }

    @Override
    public void hideRefresh() {
        binding.srlMain.setRefreshing(false);
    }

    @Override
    public void showWifiList(List<ScanResult> wifiList) {
        binding.lvDevices.setVisibility(View.VISIBLE);
        binding.tvWarning.setVisibility(View.GONE);
        binding.ivWarning.setVisibility(View.GONE);
        // Refills the same list object the adapter was built with instead of reassigning the
        // field, then tells the adapter to redraw.
        this.wifiList.clear();
        this.wifiList.addAll(wifiList);
        wifiListAdapter.notifyData();
    }
}
