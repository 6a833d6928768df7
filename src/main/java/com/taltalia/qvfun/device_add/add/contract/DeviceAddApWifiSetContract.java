/*
 * Defines the AP Wi-Fi setup step as one contract: status codes, Model, View and Presenter. The
 * Model's setWifi emits a result code. The Presenter starts, stops and retries configuration. The
 * View shows progress through the status codes, a countdown, success, errors and a return to main.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

import io.reactivex.Observable;

public interface DeviceAddApWifiSetContract {

    /**
     * Negative codes end the setup without success. Codes 1 to 4 are numbered in the order their
     * comments list them, and code 5 marks the separate ACTM device search.
     */
    int CONFIG_STATUS_FAIL = -1;//结束 不成功
    int CONFIG_STATUS_WAIT_DEVICE_ONLINE_TIME_OUT = -2;//结束 不成功
    int CONFIG_STATUS_CONNECT_DEVICE = 1;    // 连接设备
    int CONFIG_STATUS_SEND_DATA = 2;    // 发送数据
    int CONFIG_STATUS_WAIT_DEVICE_ONLINE = 3;   // 等待设备在线
    int CONFIG_STATUS_BIND_DEVICE = 4;  // 绑定设备
    int ACTM_STATUS_SEARCH_DEVICE = 5;

    interface Model extends IDeviceAddModel {

        Observable<Integer> setWifi();

    }

    interface View extends IDeviceAddView {

        void showConfigSuccess(Class clazz);

        void showOrHideNetError(boolean isShow);

        void showConfigStatus(boolean retSuccess, int status);

        void showCountdownInfo(int configTime);

        void backToMainActivity();

        //无权限提示
        void showNoPermission();

        //无网络提示
        void showNetworkError();

        //ACTM配置成功，展示添加设备页面
        void showAddCamToMonitorActivity(String lanIp);
    }

    interface Presenter extends IDeviceAddPresenter {

        void configStart();

        void configStop();

        void retry();

    }

}
