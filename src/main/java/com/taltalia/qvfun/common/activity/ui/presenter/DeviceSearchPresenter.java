/*
 * Drives a LAN device search screen: getDevices asks the model to search with the type stored by
 * setType and hands the found list to the view, turning the refresh indicator on and off around
 * it. Devices are verified through the model's getDeviceInfo. checkDevice first looks for an auth
 * code cached in SpLanCacheUtil under the device's LAN mode id and IP, and either asks the view
 * for a code or retries with the cached one. getDevicesInfo writes the code into that cache after
 * a zero result. Every callback returns early once the view has detached.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.model.DeviceSearchModel;
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.util.SpLanCacheUtil;

public class DeviceSearchPresenter extends BasePresenter<DeviceSearchModel, DeviceSearchActivity> implements DeviceSearchContract.Presenter {
    /**
     * Type passed to the LAN search; getDevices searches with 0 until setType has run.
     */
    private int type;

    public DeviceSearchPresenter(DeviceSearchActivity v) {
        super(new DeviceSearchModel(), v);
    }

    @Override
    public void getDevices() {
        getV().setRefreshing(true);
        getM().searchLanDevices(type, deviceLanSearchInfoList -> {
            if (!isViewAttached()) return;
            getV().setRefreshing(false);
            getV().showView(deviceLanSearchInfoList);
        });
    }

    @Override
    public void getDevicesInfo(DeviceLanSearchInfo info) {
        getV().showLoading();
        Device device = info.getDevice();
        // Only a zero result writes the code to the cache, so a failed attempt leaves any earlier
        // cached value for this LAN mode id and IP untouched.
        getM().getDeviceInfo(info, resultCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (resultCode == 0) {
                SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(), device.getIp(), device.getAuthCode());
                getV().showLanCheckSuccess(device);
            } else getV().showResult(resultCode);
        });
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // The loaded config list is not read here; the callback only hides the loading indicator.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(qvResult -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
        });
    }

    /**
     * 局域网l设备密码校验
     */
    @Override
    public void checkDevice(DeviceLanSearchInfo deviceLanSearchInfo) {
        Device device = deviceLanSearchInfo.getDevice();
        // TextUtils.isEmpty is true for null as well as empty, so a missing cache entry leads to
        // the auth-code dialog.
        String lanAuthInfo = SpLanCacheUtil.getInstance().getLanAuthInfo(device.getLanModeId(), device.getIp());
        if (TextUtils.isEmpty(lanAuthInfo)) {
            getV().showAuthCodeDialog(deviceLanSearchInfo);
        } else {
            // Puts the cached code on the same Device object that the request receives through
            // deviceLanSearchInfo.
            device.setAuthCode(lanAuthInfo);
            getV().showLoading();
            getM().getDeviceInfo(deviceLanSearchInfo, resultCode -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (resultCode == 0) {
                    getV().showLanCheckSuccess(device);
                } else if (resultCode == 401) {
                    getV().showAuthCodeDialog(deviceLanSearchInfo);
                } else getV().showResult(resultCode);
            });
        }
    }
}
