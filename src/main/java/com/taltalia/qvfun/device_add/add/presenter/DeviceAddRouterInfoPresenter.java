/*
 * Collects the router name and password for device setup, then moves to the configured setup
 * method. getCurrentWifiInfo fills the form from the chosen router, or else the phone's current
 * Wi-Fi, plus any saved password. setWifi validates the input, saves or forgets the password per
 * the user setting, and stores name and password on the shared DeviceAddInfo. It then picks the
 * next screen by the config default. For method 1 it joins the device hotspot, scanning first for
 * an AP matching the uid when no AP name is known. showApWifiSet gets false after connecting and
 * true after any failure.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

public class DeviceAddRouterInfoPresenter extends BaseDeviceAddPresenter<DeviceAddRouterInfoContract.Model, DeviceAddRouterInfoContract.View> implements DeviceAddRouterInfoContract.Presenter {
    /**
     * Cleared when method 1 starts, after which getCurrentWifiInfo no longer refreshes the form.
     */
    private boolean isFindingWifi = true;

    public DeviceAddRouterInfoPresenter(DeviceAddRouterInfoContract.Model model, DeviceAddRouterInfoContract.View view) {
        super(model, view);
    }
    //连接设备热点
    private void connectDeviceAp(final DeviceAddInfo deviceAddInfo) {
        if (TextUtils.isEmpty(deviceAddInfo.getApName())) {
            getV().showLoading();
            // If the first scan already holds a match, that same list is re-emitted; otherwise one
            // more scan is taken. onMyNext then searches the list it receives.
            QvWifiUtil.getInstance().getWifiList(true).flatMap((Function<List<ScanResult>, ObservableSource<List<ScanResult>>>) scanResults -> {
                ScanResult targetWifi = findTargetWifi(scanResults, deviceAddInfo.getUid());
                if (targetWifi != null) {
                    return Observable.create((ObservableOnSubscribe<List<ScanResult>>) e -> {
                        e.onNext(scanResults);
                        e.onComplete();
                    });
                }
                return QvWifiUtil.getInstance().getWifiList(true);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {

                @Override
                public void onMyNext(List<ScanResult> scanResults) {
                    if (!isViewAttached()) return;
                    // First match in scan order wins; no match, or a scan error, ends in the
                    // failure screen.
                    ScanResult targetWifi = findTargetWifi(scanResults, deviceAddInfo.getUid());
                    if (targetWifi != null) {
                        // The matched SSID becomes the AP name, so connectTargetWifi joins exactly
                        // that network.
                        deviceAddInfo.setApName(QvWifiUtil.GetRealSsid(targetWifi.SSID));
                        connectTargetWifi(deviceAddInfo);
                    } else {
                        LogUtil.i("target is null");
                        showConfigFail();
                    }
                }

                @Override
                public void onMyComplete() {

                }

                @Override
                public void onMyError(Throwable e) {
                    super.onMyError(e);
                    showConfigFail();
                }
            });
        } else {
            connectTargetWifi(deviceAddInfo);
        }
    }

    private void connectTargetWifi(DeviceAddInfo deviceAddInfo) {
        if (QvSystemUtil.IsAndroidQ()) {
            getV().hideLoading();
        } else {
            getV().showLoading();
        }
        QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), deviceAddInfo.getApName(), deviceAddInfo.getUid(), true, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                if (!isViewAttached()) return;
                getV().hideLoading();
                getV().showApWifiSet(false);
            }

            @Override
            public void onDisConnect(int error) {
                // Any disconnect error code leads to the same failure screen; the code is only
                // logged.
                LogUtil.i("onDisConnect: " + error);
                showConfigFail();
            }
        });
    }

    /**
     * Returns the first result whose SSID DeviceHelper accepts for this uid, or null when none
     * match or the list is empty.
     */
    private ScanResult findTargetWifi(List<ScanResult> scanResults, String uid) {
        for (ScanResult scanResult : scanResults) {
            if (DeviceHelper.getInstance().isMyDevice(uid, QvWifiUtil.GetRealSsid(scanResult.SSID))) {
                LogUtil.i("find target wifi");
                return scanResult;
            }
        }
        return null;
    }

    private void showConfigFail() {
        if (!isViewAttached()) return;
        getV().hideLoading();
        getV().showApWifiSet(true);
    }

    @Override
    public void getCurrentWifiInfo() {
        if (isFindingWifi) {
            // A router chosen from the Wi-Fi list comes before the phone's own Wi-Fi.
            String target = getDeviceAddInfo().getTargetName();
            String name = TextUtils.isEmpty(target) ? QvNetUtil.getCurrentWifiName() : target;

            // Looks up the saved password for whichever name was chosen above.
            String password = getM().getRouterPassword(name);
            if (isViewAttached()) {
                getV().showCurrentWifiInfo(name, password);
            }
        }
    }

    @Override
    public boolean isAppIsSavePassword() {
        return getM().isAppIsSavePassword();
    }

    @Override
    public void setAppIsSavePassword(boolean isSave) {
        getM().setAppIsSavePassword(isSave);
    }

    @Override
    public void setWifi(String name, String pass) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        // An empty password is allowed; 1 to 7 characters are rejected, e.g. "abc" (length 3). 8
        // or more pass.
        if (pass.length() > 0 && pass.length() < 8) {
            getV().showPasswordTooShort();
            return;
        }

        // Checked before anything is saved, so a rejected attempt leaves stored passwords
        // untouched.
        if (!QvNetUtil.isNetworkConnected(getV().getActivity())) {
            getV().showNetworkUnavailable();
            return;
        }
        DeviceAddRouterInfoContract.Model onlyInterface = getM();
        if (onlyInterface.isAppIsSavePassword()) {
            onlyInterface.setRouterPassword(name, pass);//将当前网络的密码保存起来
        } else {
            onlyInterface.removeRouterPassword(name);//移除当前网络的密码
        }

        // Stored before the view check, so the chosen router survives even when no view is
        // attached.
        deviceAddInfo.setTargetName(name);
        deviceAddInfo.setTargetPassword(pass);
        if (!isViewAttached()) return;
        // 4 opens Bluetooth setup, 1 joins the device hotspot, 3 opens QR setup, and any other
        // value falls back to voice setup.
        switch (deviceAddInfo.getDeviceConfigInfo().getConfigDefault()) {
            case 4:
                getV().showBluetoothSet();
                break;
            case 1:
                isFindingWifi = false;
                connectDeviceAp(deviceAddInfo);
                break;
            case 3:
                getV().showQrWifiSet();
                break;
            default:
                getV().showVoiceWifiSet();
                break;
        }
    }
}
