/*
 * Supplies the Wi-Fi screen with a network list, pushes chosen credentials to the device, and
 * refreshes device info. LT devices are handled on the phone side. Their list comes from the
 * phone's own scan, converted to the SDK's Wi-Fi entity, and their info refresh is skipped. Other
 * devices go through the SDK by cid.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import android.net.wifi.ScanResult;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvWifiConnect;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigWifiModel extends BaseDeviceModel implements DeviceConfigWifiContract.Model {

    @Override
    public void setWifi(String ssid, String pwd, SimpleLoadListener listener) {
        // Uses the device cid, not the inherited uid, as the SDK key.
        QvDeviceSDK.getInstance().setWifiInfo(getDevice().getCid(), ssid, pwd, listener);
    }

    @Override
    public void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener) {
        // LT devices: use the networks scanned by the phone
        if (getDevice().isLtDevice()){
            QvWifiUtil.getInstance().getWifiList(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<List<ScanResult>>(){
                        @Override
                        public void onNext(@NonNull List<ScanResult> scanResults) {
                            List<QvDeviceWifiInfo> deviceWifiInfoList = new ArrayList<>(scanResults.size());
                            for (ScanResult scanResult : scanResults) {
                                QvDeviceWifiInfo info = new QvDeviceWifiInfo();
                                // The raw SSID is normalised through the utility, and the same
                                // value then serves as the id, so two scanned networks with one
                                // name get the same id.
                                info.setSsid(QvWifiUtil.GetRealSsid(scanResult.SSID));
                                info.setId(info.getSsid());
                                info.setRssi(scanResult.level);
                                // Marked encrypted for any security type other than no password.
                                info.setEncrypt(QvWifiConnect.getSecurity(scanResult) != QvWifiConnect.WifiCipherType.WIFICIPHER_NOPASS);
                                deviceWifiInfoList.add(info);
                            }
                            listener.onResult(new QvResult<>(deviceWifiInfoList));
                        }
                    });
            return;
        }
        QvDeviceSDK.getInstance().getWifiList(getDevice().getCid(), listener);
    }

    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        if (getDevice().isLtDevice()){
            // LT devices report code 0 without querying the device.
            listener.onResult(0);
            return;
        }
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

}
