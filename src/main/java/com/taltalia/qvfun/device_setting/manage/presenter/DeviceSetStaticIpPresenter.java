/*
 * Presenter for a device's DHCP or static IP settings: it reads the current network config, using
 * the copy already cached on the device when there is one, and sends a new config built from the
 * user's fields. showInfo is the one place that pushes the config to the view, and it reads that
 * config from the device each time it runs.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

public class DeviceSetStaticIpPresenter extends BaseDevicePresenter<DeviceSetStaticIpContract.Model, DeviceSetStaticIpContract.View>
        implements DeviceSetStaticIpContract.Presenter {

    public DeviceSetStaticIpPresenter(DeviceSetStaticIpContract.Model m, DeviceSetStaticIpContract.View v) {
        super(m, v);
    }

    /**
     * When the device holds no config this returns without touching the view, so a load that
     * succeeds but leaves nothing cached shows nothing.
     */
    private void showInfo() {
        QvNetworkConfigInfo networkConfigInfo = getDevice().getNetworkConfigInfo();
        if (networkConfigInfo == null) {
            return;
        }

        getV().showNetworkSettingStatus(
                networkConfigInfo.isDHCPMode(),
                networkConfigInfo.getIp(),
                networkConfigInfo.getGatWay(),
                networkConfigInfo.getSubMask());
    }

    @Override
    public void getDeviceNetWorkSetting() {
        // A cached config skips the network request entirely and is not refreshed by this method.
        if (getDevice().getNetworkConfigInfo() != null) {
            showInfo();
            return;
        }

        getV().showLoading();
        getM().getDeviceNetworkSetting(getLoadListener(result -> {
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            showInfo();
        }));
    }

    @Override
    public void setDeviceNetworkSetting(boolean isDHCP, String ip, String gatay, String mask) {
        // Static mode needs IP, gateway and mask all non-empty, or the call returns with no
        // message. In DHCP mode the three values are sent as given, even when empty.
        if (!isDHCP && (TextUtils.isEmpty(ip) || TextUtils.isEmpty(gatay) || TextUtils.isEmpty(mask))) {
            return;
        }
        QvNetworkConfigInfo networkInfo = new QvNetworkConfigInfo();
        networkInfo.setDHCPMode(isDHCP);
        networkInfo.setIp(ip);
        networkInfo.setGatWay(gatay);
        networkInfo.setSubMask(mask);

        getV().showLoading();
        getM().setDeviceNetworkSetting(networkInfo, getSimpleLoadListener(code -> {
            if (code == 0){
                getV().showConfigSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
