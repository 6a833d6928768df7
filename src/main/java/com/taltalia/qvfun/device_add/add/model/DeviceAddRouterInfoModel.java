/*
 * Thin model over SpUtil for the Wi-Fi details screen. Each call reads or writes the saved
 * password for one SSID, or the app-wide switch for whether passwords are saved at all.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.publico.util.SpUtil;

/**
 * Router passwords are kept per Wi-Fi name in the app's encrypted preferences.
 */
public class DeviceAddRouterInfoModel extends BaseDeviceAddModel implements DeviceAddRouterInfoContract.Model {

    @Override
    public String getRouterPassword(String ssid) {
        // The lookup is keyed by the SSID string exactly as passed, so save and lookup must use
        // the same form of the name.
        return SpUtil.getInstance().getSsidInfo(ssid);
    }

    @Override
    public void setRouterPassword(String ssid, String password) {
        SpUtil.getInstance().setSsidInfo(ssid, password);
    }

    @Override
    public void removeRouterPassword(String ssid) {
        SpUtil.getInstance().removeSsidInfo(ssid);
    }

    @Override
    public boolean isAppIsSavePassword() {
        return SpUtil.getInstance().isAppIsSavePassword();
    }

    @Override
    public void setAppIsSavePassword(boolean isSave) {
        SpUtil.getInstance().setAppIsSavePassword(isSave);
    }
}
