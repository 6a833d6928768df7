/*
 * MVP contract for the device's IP settings. The presenter reads them and writes either DHCP or a
 * fixed IP with gateway and mask. The view shows the mode with the addresses and confirms success.
 * The model moves the settings as one QvNetworkConfigInfo each way.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceSetStaticIpContract {

    interface Presenter extends IDevicePresenter {
        void getDeviceNetWorkSetting();

        void setDeviceNetworkSetting(boolean isDHCP, String ip, String gateway, String mask);
    }

    interface View extends IDeviceView {
        void showConfigSuccess();

        void showNetworkSettingStatus(boolean isDhcp, String ip, String gateway, String subMask);
    }

    interface Model extends IDeviceModel {
        void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener);

        void setDeviceNetworkSetting(QvNetworkConfigInfo info, SimpleLoadListener listener);
    }
}
