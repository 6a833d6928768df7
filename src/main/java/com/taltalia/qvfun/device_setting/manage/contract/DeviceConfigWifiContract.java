/*
 * MVP contract for the device's Wi-Fi setup. The presenter lists networks and submits an SSID with
 * its key. The view shows the current connection, the scanned networks, a refresh indicator and
 * success. The model sets the network, scans, and reloads the device's full info through a
 * listener that carries no data.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public interface DeviceConfigWifiContract {

    interface Presenter extends IDevicePresenter {
        void getWifiList();

        void setWifi(String ssid, String key);
    }

    interface View extends IDeviceView {
        /**
         * isEncrypt is null when the current network is not in the scan.
         */
        void showCurrentStatus(String wifiName, int netStatus, Boolean isEncrypt, boolean specialWifi);

        void showWifiList(List<QvDeviceWifiInfo> wifiList);

        void showSetWifiSuccess();

        void showRefresh(boolean show);
    }

    interface Model extends IDeviceModel {
        void setWifi(String ssid, String pwd, SimpleLoadListener listener);

        void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener);

        void getAllInfo(SimpleLoadListener listener);
    }
}
