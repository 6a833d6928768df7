/*
 * Loads the device's WiFi scan list and shows it next to the device's current connection.
 * getWifiList runs two model requests, full device info and the WiFi list, and zips them, so the
 * list is processed only after both emit. An error from either request reaches onMyError, which
 * ends the refresh indicator. The zip function strips the device's own SSID from the list and
 * records that network's encryption flag in currentEncrypt, which onMyNext passes to
 * showCurrentStatus on the main thread. setWifi sends an SSID and key and reports result 0 as
 * success.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;

public class DeviceConfigWifiPresenter extends BaseDevicePresenter<DeviceConfigWifiContract.Model, DeviceConfigWifiContract.View> implements DeviceConfigWifiContract.Presenter{

	/**
	 * Boxed, so it stays null when no listed network matches the device SSID; it is reset
	 * on each refresh.
	 */
	private Boolean currentEncrypt;

	public DeviceConfigWifiPresenter(DeviceConfigWifiContract.Model model, DeviceConfigWifiContract.View view) {
		super(model, view);
	}

    @Override
    public void getWifiList() {
		getV().showRefresh(true);
		// zip pairs one item from each source; the 0 from the info request only signals that it
		// succeeded.
		Observable.zip(
			Observable.<Integer>create(emitter -> getM().getAllInfo(result -> {
				if (result == 0) {//如果设备信息获取成功，尝试获取设备WIFI信息
					emitter.onNext(0);
					emitter.onComplete();
				} else {
					EmitterUtils.onError(emitter, result);
				}
			})),
			Observable.<List<QvDeviceWifiInfo>>create(emitter -> getM().getWifiList(result -> {
				if (result.retSuccess()) {
					emitter.onNext(result.getResult());
					emitter.onComplete();
				} else {
					EmitterUtils.onError(emitter, result.getCode());
				}
			})),
			(integer, qvDeviceWifiInfos) -> {
				Device device = getDevice();

				currentEncrypt = null;
				// Every entry whose SSID equals the device SSID is removed through the iterator;
				// if several match, the last one's encryption flag is kept.
				for (Iterator<QvDeviceWifiInfo> iterator = qvDeviceWifiInfos.iterator(); iterator.hasNext(); ) {
					QvDeviceWifiInfo info = iterator.next();
					if (info.getSsid().equals(device.getSsid())) {
						currentEncrypt = info.isEncrypt();
						iterator.remove();
					}
				}
				return qvDeviceWifiInfos;
			}).observeOn(AndroidSchedulers.mainThread()
			).subscribe(new MyObserver<List<QvDeviceWifiInfo>>(mDisposable, this) {
				@Override
				public void onMyNext(List<QvDeviceWifiInfo> qvDeviceWifiInfos) {
					super.onMyNext(qvDeviceWifiInfos);
					Device device = getDevice();
					// currentEncrypt is null here when no listed network matched the device SSID.
					getV().showCurrentStatus(device.getSsid(),
							device.getRssi(),
							currentEncrypt,
							device.isCurrentNetworkWired());
					getV().showWifiList(qvDeviceWifiInfos);
					getV().showRefresh(false);
				}

				@Override
				public void onMyError(Throwable e) {
					super.onMyError(e);
					getV().showRefresh(false);
				}
			});
    }

	@Override
	public void setWifi(String ssid, String key) {
		getV().showLoading();
		// Result 0 shows success; other codes go to showResult.
		getM().setWifi(ssid, key, getSimpleLoadListener(result -> {
			if (result == 0) {
				getV().showSetWifiSuccess();
			} else {
				getV().showResult(result);
			}
		}));
	}

}
