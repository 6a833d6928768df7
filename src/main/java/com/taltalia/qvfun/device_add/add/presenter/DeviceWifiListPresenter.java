/*
 * Backs the device Wi-Fi list screen: getWifiList loads scan results from the model, and the two
 * connectTargetWifi overloads connect to a chosen network without or with a password. The first
 * overload falls back to the password dialog when isWifiExist or isConnectAble is false, and each
 * connection outcome updates that connectable mark. After a failure with cause -2 the SSID is kept
 * in targetWifi, so checkCurrentWifi can still show success if the phone later ends up on that
 * network.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.net.wifi.ScanResult;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceWifiListPresenter extends BaseDeviceAddPresenter<DeviceWifiListContract.Model, DeviceWifiListContract.View>
        implements DeviceWifiListContract.Presenter {

    /**
     * Set only after a cause -2 failure and never cleared, so checkCurrentWifi keeps matching it.
     */
    private String targetWifi = null;

    public DeviceWifiListPresenter(DeviceWifiListContract.Model model, DeviceWifiListContract.View v) {
        super(model, v);
    }

    @Override
    public void getWifiList() {
        getV().showRefresh();
        getM().getScanList().observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {
                    @Override
                    public void onMyNext(List<ScanResult> scanResults) {
                        getV().hideRefresh();
                        // An empty list shows a message built from two strings and, if location
                        // service is off, also opens the location settings request.
                        if (scanResults.size() > 0) {
                            getV().showWifiList(scanResults);
                        } else {
                            boolean isServiceOpen = QvWifiUtil.CheckLocationService();
                            String content = getString(com.taltalia.qvfun.core.R.string.key_network_unavailable) + "\n" +
                                    getString(com.taltalia.qvfun.core.R.string.key_wifi_config_hint);
                            getV().showGetWifiListFail(content);
                            if (!isServiceOpen) {
                                QvWifiUtil.DisplayLocationSettingsRequest(getV().getActivity());
                            }
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        // Errors only stop the refresh indicator; no message is shown.
                        getV().hideRefresh();
                    }
                });
    }

    @Override
    public void connectTargetWifi(ScanResult scanResult) {
        // Without a password, only a network that exists and is still marked connectable is tried
        // directly; otherwise the password dialog opens.
        boolean exist = QvWifiUtil.getInstance().isWifiExist(scanResult);
        LogUtil.i("is exist: " + exist);
        if (exist) {
            boolean able = QvWifiUtil.getInstance().isConnectAble(scanResult);
            LogUtil.i("connect able: " + able);
            if (able) {
                getV().showLoading();
                QvWifiUtil.getInstance().connectTargetWifi(mContext, scanResult, "", true, new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        // The mark is updated before the view check so it is kept for later taps
                        // even if the screen closed.
                        QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showConnectWifiSuccess();
                    }

                    @Override
                    public void onDisConnect(int cause) {
                        getV().hideLoading();
                        // Any cause except -2 marks the network unconnectable and asks for a
                        // password; -2 keeps it connectable, remembers the SSID and shows the
                        // failure dialog with false.
                        if (cause != -2) {
                            QvWifiUtil.getInstance().setConnectAble(scanResult, false);
                            showInputPasswordDialog(scanResult);
                        } else {
                            QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                            targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                            if (!isViewAttached()) return;
                            getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(scanResult.SSID));
                        }
                    }
                });
            } else {
                showInputPasswordDialog(scanResult);
            }
        } else {
            showInputPasswordDialog(scanResult);
        }
    }

    @Override
    public void checkCurrentWifi() {
        // 如果本次连接成功显示连接成功dialog
        if (targetWifi != null && targetWifi.equals(QvNetUtil.getCurrentWifiName())) {
            // Compares the remembered real SSID with the current Wi-Fi name; a null targetWifi
            // shows nothing.
            getV().showConnectWifiSuccess();
        }
    }

    private void showInputPasswordDialog(ScanResult scanResult) {
        // Requests arriving after the view detached do nothing.
        if (isViewAttached()) {
            getV().showInputPasswordDialog(scanResult);
        }
    }

    @Override
    public void connectTargetWifi(ScanResult scanResult, String pass) {
        getV().showLoading();
        QvWifiUtil.getInstance().connectTargetWifi(mContext, scanResult, pass, false,false, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                // Success marks the network connectable and saves SSID and password through the
                // model before the view check, so both are stored even if the screen closed.
                QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                getM().saveWifiInfo(QvWifiUtil.GetRealSsid(scanResult.SSID), pass);
                if (!isViewAttached()) return;
                getV().hideLoading();
                getV().showConnectWifiSuccess();
            }

            @Override
            public void onDisConnect(int cause) {
                // Failure first marks it unconnectable; cause -2 then restores the mark and
                // remembers the SSID, while other causes show the dialog with true.
                QvWifiUtil.getInstance().setConnectAble(scanResult, false);
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (cause != -2) {
                    // 已经输入过密码
                    getV().showConnectWifiFailDialog(true, QvWifiUtil.GetRealSsid(scanResult.SSID));
                } else {
                    targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                    QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                    getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(scanResult.SSID));
                }
            }
        });
    }
}
