/*
 * Contract for the Wi-Fi list screen: the presenter asks the model for a scan and shows either the
 * list or a failure reason. On a tap it joins the network, or first asks for its password.
 */
package com.taltalia.qvfun.device_add.add.contract;

import android.net.wifi.ScanResult;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

import io.reactivex.Observable;

import java.util.List;

/**
 * The Wi-Fi networks the phone sees; a tap joins one (or hands it back as the router to use).
 */
public interface DeviceWifiListContract {

    interface Model extends IDeviceAddModel {

        Observable<List<ScanResult>> getScanList();

        void saveWifiInfo(String ssid, String password);
    }

    interface View extends IDeviceAddView {

        void showWifiList(List<ScanResult> wifiList);

        void showGetWifiListFail(String reason);

        void showRefresh();

        void hideRefresh();

        void showInputPasswordDialog(ScanResult result);

        void showConnectWifiSuccess();

        /**
         * The flag separates a wrong router password from other join failures; wifi names the
         * network that failed.
         */
        void showConnectWifiFailDialog(boolean isRouterPasswordError, String wifi);
    }

    interface Presenter extends IDeviceAddPresenter {

        void getWifiList();

        void connectTargetWifi(ScanResult scanResult);

        /**
         * Overload for a network whose password the user typed in the dialog.
         */
        void connectTargetWifi(ScanResult scanResult, String pass);

        void checkCurrentWifi();
    }
}
