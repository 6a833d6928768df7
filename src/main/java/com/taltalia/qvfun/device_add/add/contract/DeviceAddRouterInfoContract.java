package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

/**
 * The router's Wi-Fi name and password for the device, then the configuration screen of the way
 * chosen (AP, sound wave, QR code or Bluetooth).
 */
public interface DeviceAddRouterInfoContract {

    interface Model extends IDeviceAddModel {

        /**
         * The password saved for that Wi-Fi, or null.
         */
        String getRouterPassword(String ssid);

        void setRouterPassword(String ssid, String password);

        void removeRouterPassword(String ssid);

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);
    }

    interface View extends IDeviceAddView {

        void showCurrentWifiInfo(String ssid, String password);

        void showPasswordTooShort();

        void showNetworkUnavailable();

        /**
         * true when the phone could not join the device's hotspot by itself, so the user joins it
         * by hand.
         */
        void showApWifiSet(boolean isOnline);

        void showVoiceWifiSet();

        void showQrWifiSet();

        void showBluetoothSet();
    }

    interface Presenter extends IDeviceAddPresenter {

        void getCurrentWifiInfo();

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);

        void setWifi(String name, String pass);
    }
}
