package com.taltalia.qvfun.device_add.add.model;

import android.net.wifi.ScanResult;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;

import java.util.List;

public class DeviceWifiListModel extends BaseDeviceAddModel implements DeviceWifiListContract.Model {

    @Override
    public Observable<List<ScanResult>> getScanList() {
        return QvWifiUtil.getInstance().getWifiList(true);
    }

    /**
     * A network joined with a typed password keeps it as a router password, so the Wi-Fi details
     * screen fills it in.
     */
    @Override
    public void saveWifiInfo(String ssid, String password) {
        SpUtil.getInstance().setSsidInfo(ssid, password);
    }
}
