/*
 * Contract for Wi-Fi setup by sound, in which the Model plays and stops a voice signal and reports
 * the device's online status. The Presenter retries, records that the voice was sent and switches
 * the signal on or off. The View receives the same kinds of status, countdown and success
 * callbacks as the AP flow.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

public interface DeviceAddVoiceWifiSetContract {

    /**
     * Only -1 is a failure, namely a timeout. Codes 0 to 2 are steps, and 3 marks the ACTM device
     * search.
     */
    int CONFIG_STATUS_TIME_OUT = -1;//结束 不成功
    int CONFIG_STATUS_SEND_VOICE = 0;
    int CONFIG_STATUS_WAIT_DEVICE_ONLINE = 1;   // 等待设备在线
    int CONFIG_STATUS_BIND_DEVICE = 2;  // 绑定设备
    int ACTM_STATUS_SEARCH_DEVICE = 3;  //ACTM 搜索设备

    interface Model extends IDeviceAddModel {

        void voicePlay();

        void voiceStop();

        QvDeviceOnlineStatus getDeviceState();

    }

    interface View extends IDeviceAddView {

        void showConfigSuccess(Class clazz);

        void showConfigStatus(boolean success, int status);

        void showCountdownInfo(int configTime);

        void showMainActivity();

        //ACTM配置成功，展示添加设备页面
        void showAddCamToMonitorActivity(String lanIp);

    }

    interface Presenter extends IDeviceAddPresenter {

        void retry();

        void sendVoiceSuccess();

        /**
         * isStart picks whether the voice signal is switched on or off.
         */
        void voiceConfigSwitch(boolean isStart);
    }

}
