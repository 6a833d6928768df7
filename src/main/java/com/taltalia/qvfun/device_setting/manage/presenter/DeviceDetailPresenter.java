/*
 * Fills a device detail screen with the device ID, model, IP address, battery and firmware
 * version. queryCurrentState loads all device info and shows it, and reports the code when
 * checkConnectRet rejects the result. If the upgrade status is 1, it polls through
 * queryUpgradeStatus. Each poll waits via RxJavaUtils.Wait(1, ...) before calling
 * getUpgradeStatus, and polling stops when the status leaves 1, a request fails, or the count
 * passes VERSION_QUERY_COUNTS. Each ending path that still has the view attached hides the loading
 * indicator.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

public class DeviceDetailPresenter extends BaseDevicePresenter<DeviceDetailContract.Model, DeviceDetailContract.View> implements DeviceDetailContract.Presenter{

	/**
	 * Polls count from 1, so with 2 at most two status requests run: counts 1 and 2 poll, and
	 * count 3 stops.
	 */
	private static final int VERSION_QUERY_COUNTS = 2;

	public DeviceDetailPresenter(DeviceDetailContract.Model model, DeviceDetailContract.View view) {
		super(model, view);
	}

	/**
	 * Entry 3 is shown only for a battery device that DeviceHelper maps to an icon; a null icon
	 * hides it.
	 */
	private void setBatterStatus() {
		Device device = getDevice();
		if (!device.isBatterDevice()) {
			getV().showOrHideView(3, false);
			return;
		}

		Integer batterResId = DeviceHelper.getInstance().getBatterIconRes(device);

		if (batterResId != null) {
			getV().showOrHideView(3, true);
			getV().showBatterInfo(batterResId, device.getBatterInfo().getPower());
		} else {
			getV().showOrHideView(3, false);
		}
	}

	@Override
	public void queryCurrentState() {
		getV().showLoading();
		getM().getDeviceAllInfo(result -> {
			if (!isViewAttached()) {
				return;
			}
			showDeviceInfo();
			// The retry lambda restarts the whole query if checkConnectRet invokes it.
			if (!checkConnectRet(result, (retryCode) -> queryCurrentState())) {
				getV().showResult(result);
				getV().hideLoading();
				return;
			}

			Device qvDevice = getDevice();

			if (qvDevice.getUpgradeStatus() != 1) {
				getV().hideLoading();
			} else {
				queryUpgradeStatus(1);
			}
		});
	}

	private void queryUpgradeStatus(int counts) {
		// Once the limit is passed, the current info is shown even though the status is still 1.
		if(counts > VERSION_QUERY_COUNTS) {
			showDeviceInfo();
			getV().hideLoading();
			return;
		}
		// Attachment is checked after the wait and again after the response, since either can land
		// after the screen closes.
		RxJavaUtils.Wait(1, () -> {
			if(!isViewAttached()) {
				return;
			}
			getM().getUpgradeStatus(result -> {
				if(!isViewAttached()) {
					return;
				}
				if (!result.retSuccess()) {
					getV().hideLoading();
					getV().showResult(result.getCode());
					return;
				}
				Device qvDevice = getDevice();
				// status 1: upgrade check still in progress, poll again
				if (qvDevice.getUpgradeStatus() != 1) {
					showDeviceInfo();
					getV().hideLoading();
					return;
				}
				queryUpgradeStatus(counts + 1);
			});
		});
	}

	@Override
	public void showDeviceInfo() {
		Device qvDevice = getDevice();
		// A local-mode device shows its LAN-mode id instead of the real cid.
		getV().showUid(qvDevice.isLocalMode() ? qvDevice.getLanModeId() : qvDevice.getRealCid());
		getV().showOrHideView(0, true);
		// A null or empty device type is shown as "".
		String productModel = TextUtils.isEmpty(qvDevice.getDeviceType()) ? "" : qvDevice.getDeviceType();
		getV().showModelInfo(productModel);

		QvNetworkConfigInfo networkInfo = qvDevice.getNetworkConfigInfo();
		// The IP entry is hidden when there is no network config or the IP is empty; the first
		// argument to showIpAddressInfo is true only for a non-shared device that supports static
		// IP.
		if(networkInfo == null || TextUtils.isEmpty(networkInfo.getIp())) {
			getV().showOrHideView(1, false);
		} else {
			getV().showOrHideView(1, true);
			getV().showIpAddressInfo(qvDevice.getDeviceAbility().isSupportStaticIp() && !qvDevice.isShareDevice(), networkInfo.getIp());
		}

		setBatterStatus();

		if (qvDevice.isShareDevice() || !qvDevice.isBindDevice()) {
			getV().showOrHideView(2, false);
		} else {
			getV().showOrHideView(2, true);
			// The second argument is true only for a non-license device whose upgrade status is 2,
			// 4 or 7.
			getV().showVersionInfo(
					qvDevice.getUpgradeStatus(),
					!qvDevice.isLicenseDevice() && (qvDevice.getUpgradeStatus() == 4 || qvDevice.getUpgradeStatus() == 2 || qvDevice.getUpgradeStatus() == 7),
					qvDevice.getCurrentVersion()
			);
		}
	}
}
